/*
 * Static registry of single-slot callbacks that lets one screen notify another without holding a
 * reference to it. Each pair works the same way: a setter stores one listener in a static field,
 * replacing any earlier one, and a trigger method forwards its argument to that listener, doing
 * nothing when none is set. Static fields keep a registered listener reachable until another call
 * replaces it, and passing null clears the slot.
 */
package cn.torrerex.charge.mu.commonInterface;

public class Common {
    /**
     * Public, unlike the other slots, so code outside this package can also read or overwrite it
     * directly.
     */
    public static LogCofinger cofinger;
    static OnIndividualer individualer;
    static OnIndividualerMoneyer individualerMoneyer;
    static OnCustomMessageer messageer;
    static OnAppointmenter onAppointmenter;
    static OnOrderer onOrderer;
    static showLoginPage showLoginPage;
    static showCancelDialog showCancelDialog;
    static OnChargeCode chargeCode;

    /**
     * Replaces any previous listener; only the most recent registration is ever called.
     */
    public static void setCofinger(Common.LogCofinger listener){
       cofinger = listener;
    }

    /**
     * Fires getCofing on the current listener, or does nothing if none is registered.
     */
    public static void setgetCofing() {
        if (cofinger!=null){
            cofinger.getCofing();
        }
    }

    public interface LogCofinger {
        void getCofing();
    }


    public static void setIndividualer(Common.OnIndividualer listener){
        individualer = listener;
    }

    public static void SetIndividual(String s) {
        if (individualer!=null){
            individualer.GetIndividual(s);
        }
    }

    public interface OnIndividualer {
        void GetIndividual(String s);
    }
    public static void setIndividualerMoneyer(Common.OnIndividualerMoneyer listener){
        individualerMoneyer = listener;
    }

    public static void SetIndividualerMoneyer(String s) {
        if (individualerMoneyer!=null){
            individualerMoneyer.GetindividualerMoneyer(s);
        }
    }

    public interface OnIndividualerMoneyer {
        void GetindividualerMoneyer(String s);
    }


    public static void setMessageer(Common.OnCustomMessageer listener){
        messageer = listener;
    }

    public static void setCustomMessage(int message) {
        if (messageer!=null){
            messageer.getCustomMessage(message);
        }
    }
    public interface OnCustomMessageer {
        void getCustomMessage(int msg);
    }

    public static void setOnAppointmenter(Common.OnAppointmenter appointmenter){
        onAppointmenter = appointmenter;
    }

    public static void setAppointment() {
        if (onAppointmenter!=null){
            onAppointmenter.getAppointment();
        }
    }

    public interface OnAppointmenter {
        void getAppointment();
    }

    public static void setOnOrderer(Common.OnOrderer orderer){
        onOrderer = orderer;
    }

    public static void setOrder(int order) {
        if (onOrderer!=null){
            onOrderer.getOrder(order);
        }
    }

    public interface OnOrderer {
        void getOrder(int orderStatus);
    }

    public static void setShowLoginPage(Common.showLoginPage listener){
        showLoginPage = listener;
    }

    /**
     * The no-argument overload fires show(); the one-argument overload of the same name registers
     * the listener.
     */
    public static void setShowLoginPage() {
        if (showLoginPage!=null){
            showLoginPage.show();
        }
    }

    public interface showLoginPage {
        void show();
    }
    public static void setShowCancelDialog(Common.showCancelDialog cancelDialog){
        showCancelDialog = cancelDialog;
    }

    public static void setShowCancelDialog() {
        if (showCancelDialog!=null){
            showCancelDialog.notifyOfShow();
        }
    }

    public interface showCancelDialog {
        void notifyOfShow();
    }

    public static void setChargeCode(Common.OnChargeCode listener){
        chargeCode = listener;
    }

    /**
     * The String overload forwards the code while the OnChargeCode overload registers; a bare null
     * argument matches both and will not compile.
     */
    public static void setChargeCode(String code) {
        if (chargeCode!=null){
            chargeCode.getChargeCode(code);
        }
    }

    public interface OnChargeCode {
       void getChargeCode(String code);
    }
}
