/*
 * Static toolbox for an Android charging app: it keeps session state (login fields, tokens, the
 * config bean, location) in static fields, holds request templates in URL, and offers helpers for
 * network checks, date and money formatting, distance, image scaling and preference storage. Login
 * state moves between the statics and the private "config" SharedPreferences through saveLoginInfo
 * and getLoginInfo. The generic get/save helpers write to that same file, so their keys share one
 * namespace with the login keys. Static fields are plain mutable globals; isFastClick is the only
 * synchronized member.
 */
package cn.torrerex.charge.mu.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.ImageView;

import cn.torrerex.charge.mu.R;
import cn.torrerex.charge.mu.bean.ConfigBean;
import cn.torrerex.charge.mu.bean.PackageInfoBean;
import cn.torrerex.charge.mu.bean.SynchronizationBean;
import cn.torrerex.charge.mu.widget.ScrollTextView;

import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

public class Util
{

    /**
     * checkLoginStatus treats the user as logged in only when this is non-null and carries a
     * non-empty token.
     */
    public static ConfigBean configBean;
    /**
     * Position in degrees, the same form gps2m takes its coordinates in.
     */
    public static double currentlatitude;
    public static double currentlongitude;
    public static int HTTP_STATUS_CODE;
    /**
     * Mirrored to preferences by saveLoginInfo and restored by getLoginInfo. phoneNum, password,
     * token and spAccessToken start as "" while wxName, wxHeadImg and unionId start as null until
     * getLoginInfo fills them with "" defaults.
     */
    public static String phoneNum        = "";
    public static String password        = "";
    /**
     * Meant to hold LOGIN_TYPE_NORMAL or LOGIN_TYPE_WEIXIN. getLoginInfo sets -1 when nothing was
     * saved, so a check against either constant fails.
     */
    public static int    loginType;
    public static String wxName;
    public static String wxHeadImg;
    public static String unionId;
    /**
     * Kept apart from configBean's token: checkLoginStatus reads only the bean, so setting this
     * field alone does not make the user count as logged in.
     */
    public static String token           = "";
    public static String spAccessToken   = "";
    public static int    frgmentIndex    = 0;
    public static int    COUNTDOWN       = 8000;
    /**
     * Computed once at class load from the external storage root. checkDownloadDir creates this
     * directory and places files directly inside it.
     */
    public static String DOWNLOAD_PATH   =
        Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "TorreRex";
    /**
     * gps2m multiplies its central angle by this value, so its result is in the same unit as this
     * radius.
     */
    public static double  EARTH_RADIUS = 6378137;
    public static int     sharindex    = 1;
    public static boolean showCancelMsg = true;
    public static boolean orderListShowed = true;

    public static String PROTOCOL_VER_V1       = "V1";
    public static String PROTOCOL_VER_V2       = "V2";
    public static String PROTOCOL_VER_V3       = "V3";
    public static String PROTOCOL_VER_OCPP16J  = "OCPP16J";

    public static final int LOGIN_TYPE_NORMAL = 0;
    public static final int LOGIN_TYPE_WEIXIN = 1;

    public static HashMap<String, String> WXLOGINS;
    public static String                  jpush_registerId;
    public static SynchronizationBean     synchronizationBean;
    /**
     * Shared by createRecycleTimer. Its onFinish reads this field, so it acts on whatever timer is
     * stored here when it fires, not necessarily the timer that fired.
     */
    public static CountDownTimer          newTimer;

    /**
     * Endpoint templates held as mutable static strings. Each %s marks a slot filled positionally,
     * as with String.format, so callers must pass arguments in the order the slots appear.
     */
    public static final class URL {
        public static String NORMAL_CLAIM_QRCODE_URL_PREFIX = "http://eu.evcharge.example/SN/start/";
        public static String WX_API_URL_PREFIX = "https://api.weixin.qq.com/sns";
        /**
         * Three slots in order: app id, secret, authorization code.
         */
        public static String WX_OAUTH_ACCESS_TOKEN = URL.WX_API_URL_PREFIX + "/oauth2/access_token?appid=%s&secret=%s&code=%s&grant_type=authorization_code";
        /**
         * Two slots: app id, then refresh token.
         */
        public static String WX_REFRESH_TOKEN = URL.WX_API_URL_PREFIX +
            "/oauth2/refresh_token?appid=%s&grant_type=refresh_token&refresh_token=%s";
        /**
         * Two slots: access token, then open id.
         */
        public static String WX_GET_USER_INFO = URL.WX_API_URL_PREFIX +
            "/userinfo?access_token=%s&openid=%s";
        public static String API_ACCESSTOKEN   =
            "http://mu.evcharge.example/Charge/api/token/getAccessToken";
        public static String SIGNIN            =
            "http://mu.evcharge.example/Charge/api/app/user/signin";
        public static String SIGNUP            =
            "http://mu.evcharge.example/Charge/api/app/user/signup";
        public static String MODIFY_USER_INFO  =
            "http://mu.evcharge.example/Charge/api/app/user/%s/setUserInfo";
        public static String GET_USER_INFO  =
            "http://mu.evcharge.example/Charge/api/app/user/%s/getUserInfo";
        public static String VERIFYCODE        =
            "http://mu.evcharge.example/Charge/api/app/vcr/sendVerifyCode";
        public static String AVATAR            =
            "http://mu.evcharge.example/Charge/api/app/user/%s/uploadAvatar";
        public static String BINDING           =
            "http://mu.evcharge.example/Charge/api/app/jpush/binding";
        public static String MODIFYPWD         =
            "http://mu.evcharge.example/Charge/api/app/user/%s/modifyPassword";
        public static String WX_OAUTH         =
                "http://mu.evcharge.example/Charge/api/app/wx/oauth";
        public static String WX_SIGNUP        =
                "http://mu.evcharge.example/Charge/api/app/wx/signup";
        public static String WX_PAY            =
                "http://mu.evcharge.example/Charge/api/app/wx/pay";
        public static String ALI_PAY           =
                "http://mu.evcharge.example/Charge/api/app/alipay/pay";
        public static String PAYPAL_PAY        =
                "http://mu.evcharge.example/Charge/api/app/paypal/pay";
        public static String GET_PAYPAL_BRAIN_TREE_CLIENT_TOKEN =
                "http://mu.evcharge.example/Charge/api/app/paypal/getClientToken";
        public static String CREATE_PAYPAL_BRAIN_TREE_ORDER =
                "http://mu.evcharge.example/Charge/api/app/paypal/sendNonceAndCreateOrder";
        public static String CHECK_PAYPAL_PAYMENT_RESULT =
                "http://mu.evcharge.example/Charge/api/app/paypal/checkPaymentResult";
        public static String USERS_SYNC        =
           "http://mu.evcharge.example/Charge/api/app/user/%s/sync";
        /**
         * Five slots: one path segment, then the page, pageSize, startTime and endTime query
         * values.
         */
        public static String EXPENSES          =
           "http://mu.evcharge.example/Charge/api/app/order/%s/expenses" +
               "/list?page=%s&pageSize=%s&startTime=%s&endTime=%s";
        public static String GET_STATIONID_LIST=
           "http://mu.evcharge.example/Charge/api/app/station/stationIdList";
        public static String EXPENSES_DETAIL   =
            "http://mu.evcharge.example/Charge/api/app/order/expenses/%s";
        public static String GET_STATIONS_LIST =
                "http://mu.evcharge.example/Charge/api/app/station/newList";
        public static String GET_PILE_LIST =
            "http://mu.evcharge.example/Charge/api/app/station/chargers?stationId=%s";
        public static String ADVICE            =
            "http://mu.evcharge.example/Charge/api/app/feedback";
        public static String CHARGERS_APPOINT =
            "http://mu.evcharge.example/Charge/api/app/station/%s/book";
        public static String CHARGERS_APPOINT_CANCEL =
            "http://mu.evcharge.example/Charge/api/app/station/%s/cancelBook";
        public static String START             =
            "http://mu.evcharge.example/Charge/api/app/charger/%s/startCharge";
        public static String STOP              =
            "http://mu.evcharge.example/Charge/api/app/charger/%s/stopCharge";
        public static String LIST_FAVORITE              =
            "http://mu.evcharge.example/Charge/api/app/user/favorites/%s/list";
        public static String COLLECT_FAVORITE              =
            "http://mu.evcharge.example/Charge/api/app/user/favorites/%s/collect";
        public static String CANCEL_FAVORITE              =
            "http://mu.evcharge.example/Charge/api/app/user/favorites/%s/cancel";
        public static String EXPENSES_CLEARING =
            "http://mu.evcharge.example/Charge/api/app/order/expenses/clearing";
        /**
         * Two path slots, one before the claim segment and one after it.
         */
        public static String CLAIM =
            "http://mu.evcharge.example/Charge/api/app/charger/%s/claim/%s";
        public static String BOOK_BY_QRCODE_URL =
                "http://mu.evcharge.example/Charge/api/app/charger/%s/bookByUrl/%s";


        public static String COMMIT_APPLICATION_FORM =
                "http://mu.evcharge.example/Charge/api/app/application/build";
        /**
         * Built by joining two literals; it has no slots.
         */
        public static String PARK           = "http://mu.evcharge.example/Charge/api/app/" +
                                                                  "chargers/park";
        public static String GET_LATEST_INFO =
                "http://mu.evcharge.example/Charge/api/app/update/getLatestInfo";
        public static String DOWNLOAD_FILE =
                "http://mu.evcharge.example/Charge/api/app/update/download/%s";
        public static String SHOW_IMG =
                "http://mu.evcharge.example/Charge/img/show/%s";
        public static String RESETTING_PWD =
                "http://mu.evcharge.example/Charge/api/app/user/resettingPwd";
        public static String REFUND =
                "http://mu.evcharge.example/Charge/api/app/user/refund/refundApplication";
        public static String GET_REFUND_APPLICATION =
                "http://mu.evcharge.example/Charge/api/app/user/refund/queryApplication";
        public static String RECEIVED_REFUND_NOTIFY =
                "http://mu.evcharge.example/Charge/api/app/user/refund/receivedNotify";
        public static String GET_IMG_VERIFY =
                "http://mu.evcharge.example/Charge/api/app/user/requestPicVerifyCode/%s";
        //积分兑换优惠券
        public static String GET_MY_COUPON_LIST =
                "http://mu.evcharge.example/Charge/api/app/score/coupon/list";
        public static String GET_SCORE_CHANGE_LIST =
                "http://mu.evcharge.example/Charge/api/app/score/change/record";
        public static String GET_EXCHANGE_LIST =
                "http://mu.evcharge.example/Charge/api/app/score/exchange/list";
        public static String EXCHANGE_COUPON =
                "http://mu.evcharge.example/Charge/api/app/score/coupon/exchange";

        //第三方支付
        public static String PAYMENT =
                "http://mu.evcharge.example/Charge/api/app/mpay/%s/pay";
        public static String PAYMENT_QUERY =
                "http://mu.evcharge.example/Charge/api/app/mpay/%s/query";


        //车型选择
        public static String GET_CARS =
                "http://mu.evcharge.example/Charge/op/global/cars";

        //预约充电
        public static String APPOINTMENT =
                "http://mu.evcharge.example/Charge/api/app/charger/%s/book/%s";
        public static String GET_BOOK_ORDER =
                "http://mu.evcharge.example/Charge/api/app/order/%s/book/list";
        public static String CANCEL_BOOK_ORDER =
                "http://mu.evcharge.example/Charge/api/app/charger/%s/book";
        /**
         * Same template as START.
         */
        public static String START_CHARGING =
                "http://mu.evcharge.example/Charge/api/app/charger/%s/startCharge";

        public static String GET_BIND_CARD_RECORD = "http://mu.evcharge.example/Charge/api/app/unionPay/%s/getBindCardRecord";
        public static String UNIONPAY_CARD_STATUS_UPDATE = "http://mu.evcharge.example/Charge/api/app/unionPay/%s/cardTokenUpdate";
        public static String GET_BIND_CARD_URL = "http://mu.evcharge.example/Charge/api/app/unionPay/%s/getBindUnionCardParm";

    }

    /**
     * 判断手机是否处于连网状态
     */
    public static boolean isNetworkAvailable(Context context) {
        // Returns true as soon as any network reports CONNECTED, not only the active one. A
        // missing service, a null list or an empty list gives false.
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(
            Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        } else {
            // 获取NetworkInfo对象
            NetworkInfo[] networkInfo = cm.getAllNetworkInfo();

            if (networkInfo != null && networkInfo.length > 0) {
                for (int i = 0; i < networkInfo.length; i++) {
                    // 判断当前网络状态是否为连接状态
                    if (networkInfo[i].getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    public static void createRecycleTimer(final Context con, final Handler handler, final int what,
                                          long countDownTime) {
        // Ticks every 5000 ms do nothing, so connectivity is checked only when countDownTime runs
        // out.
        newTimer = new CountDownTimer(countDownTime, 5000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                // While a network is connected the same timer restarts and waits the full
                // countDownTime again. The first expiry with no connection posts one Message with
                // the given what and a JSON object {"success": true}, then stops.
                if (isNetworkAvailable(con)) {
                    newTimer.start();
                } else {
                    // Message.obtain takes a Message from the shared pool instead of allocating
                    // one.
                    Message message = Message.obtain();
                    JSONObject json = new JSONObject();
                    json.put("success", true);
                    message.what = what;
                    message.obj = json;
                    handler.sendMessage(message);
                    newTimer.cancel();
                }
            }
        }.start();
    }

    /**
     * 判断邮箱是否合法
     *
     * @param email
     * @return
     */
    public static boolean isEmail(String email) {
        // Local part allows letters, digits, underscore, hyphen and dot. The domain is either
        // dotted labels or a bracketed three-number prefix, then a 2-4 letter or 1-3 digit ending
        // and an optional closing bracket. The pattern is compiled on each call, and a null email
        // throws NullPointerException from the matcher.
        Pattern pattern = Pattern
            .compile("^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}" +
                     "\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\" +
                     ".)+))([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?)$");
        return pattern.matcher(email).matches();
    }

    //String转long
    public static long getStringToDate(String time) {
        // Parses local time in "yyyy-MM-dd HH:mm:ss". On ParseException the trace is printed and 0
        // is returned, which callers cannot tell apart from the epoch.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long times = 0;
        try {
            times = sdf.parse(time).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return times;
    }

    /**
     * 计算两个时间差，返回的是除去天数后的时，分，秒
     *
     * @param endTime
     * @param startTime
     * @return
     */
    public static long[] getDistanceTime(String startTime, String endTime) {
        // Argument order does not matter because the absolute difference is taken. Whole days are
        // removed and not returned. If either string fails to parse, all three values stay 0.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        //定义毫秒数
        long diff;
        //秒数
        long sec = 0;
        //开始时间
        java.util.Date start = null;
        //结束时间
        java.util.Date end = null;

        long day = 0;
        long hour = 0;
        long min = 0;

        try {
            start = sdf.parse(startTime);
            end = sdf.parse(endTime);

            //获得两个时间的毫秒时间差异
            if (start.getTime() < end.getTime()) {
                diff = end.getTime() - start.getTime();
            } else {
                diff = start.getTime() - end.getTime();
            }

            //一天有多少秒*每一秒的毫秒数
            day = diff / (24 * 60 * 60 * 1000);
            //多少秒中除去天数后剩下的小时数
            hour = diff / (60 * 60 * 1000) - day * 24;
            //多少秒中出去天数，小时数后剩下的分钟数
            min = diff / (60 * 1000) - day * 24 * 60 - hour * 60;
            //多少秒中出去天数，小时数，分钟数后剩下的秒数
            sec = diff / 1000 - day * 24 * 60 * 60 - hour * 60 * 60 - min * 60;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        //小时，分，秒
        return new long[]{hour, min, sec};
    }

    /**
     * get手机ip
     *
     * @return
     */
    public static String getPsdnIp() {
        // Walks every interface and returns the first non-loopback address found, which may be
        // IPv4 or IPv6 depending on enumeration order. Any exception, or no match, yields "".
        try {
            for (Enumeration<NetworkInterface> en = NetworkInterface
                .getNetworkInterfaces(); en.hasMoreElements(); ) {
                NetworkInterface intf = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = intf
                    .getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    if (!inetAddress.isLoopbackAddress()) {
                        return inetAddress.getHostAddress().toString();
                    }
                }
            }
        } catch (Exception ex) {
        }
        return "";
    }

    /**
     * Reads the Wi-Fi connection's address as an int and formats it with intToIp. If Wi-Fi is off,
     * it is switched on before the read.
     */
    public static String getWifiIp(Context con) {
        //获取wifi服务
        WifiManager wifiManager = (WifiManager) con.getSystemService(Context.WIFI_SERVICE);
        if (!wifiManager.isWifiEnabled()) {
            wifiManager.setWifiEnabled(true);
        }
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        int ipAddress = wifiInfo.getIpAddress();
        String ip = intToIp(ipAddress);
        return ip;
    }

    private static String intToIp(int i) {

        return (i & 0xFF) + "." +
                ((i >> 8) & 0xFF) + "." +
                ((i >> 16) & 0xFF) + "." +
                (i >> 24 & 0xFF);
    }

    /**
     * 获取当前网络下的ip（wifi或移动网络）
     *
     * @param context
     * @return
     */
    public static String getCurrentNetType(Context context) {
        // The result is an IP address, not a type name. Only the "wifi" outcome selects getWifiIp.
        // No active network ("null"), any mobile generation and any other type all return
        // getPsdnIp.
        String type = "";
        ConnectivityManager cm = (ConnectivityManager) context
            .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        if (info == null) {
            type = "null";
        } else if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            type = "wifi";
        } else if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
            switch (info.getSubtype()) {
                case TelephonyManager.NETWORK_TYPE_GPRS:
                case TelephonyManager.NETWORK_TYPE_EDGE:
                case TelephonyManager.NETWORK_TYPE_CDMA:
                    type = "2g";
                    break;
                case TelephonyManager.NETWORK_TYPE_UMTS:
                case TelephonyManager.NETWORK_TYPE_EVDO_0:
                case TelephonyManager.NETWORK_TYPE_HSDPA:
                case TelephonyManager.NETWORK_TYPE_EVDO_A:
                case TelephonyManager.NETWORK_TYPE_EVDO_B:
                    type = "3g";
                    break;
                case TelephonyManager.NETWORK_TYPE_LTE:
                    type = "4g";
                    break;

                default:
                    break;
            }
        }
        if(type.equals("wifi")){
            return Util.getWifiIp(context);
        }else{
            return Util.getPsdnIp();
        }
    }

    /**
     * 压缩图片到指定大小
     *
     * @param imagPath
     * @param width    新的宽度
     * @param height   新的高度
     * @return
     */
    public static Bitmap convertToBitmap(String imagPath, int width, int height) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        // First pass: with inJustDecodeBounds only outWidth and outHeight are filled, and no
        // pixels are allocated.
        opts.inJustDecodeBounds = true;
        opts.inPreferredConfig = Bitmap.Config.ARGB_8888;
        // 获取到这个图片的原始宽度和高度
        BitmapFactory.decodeFile(imagPath, opts);

        int w = opts.outWidth;
        int h = opts.outHeight;
        float wR = 0;
        float hR = 0;
        // When the image already fits both bounds, the ratios stay 0 and inSampleSize becomes 0,
        // which BitmapFactory treats as 1. Example: 4000x3000 into 800x600 gives ratios 5 and 5,
        // so inSampleSize is 5; the decoder may round that down to a power of two.
        if (w > width || h > height) {
            wR = (float) w / width;// 算出需要缩放的比例
            hR = (float) h / height;
        }
        opts.inJustDecodeBounds = false;
        float scale = Math.max(wR, hR);
        // The cast truncates: a ratio of 2.9 becomes a sample size of 2.
        opts.inSampleSize = (int) scale;

        Bitmap bitmap = BitmapFactory.decodeFile(imagPath, opts);// 产生缩放后的Bitmap对象

        //解码失败时返回 null
        return bitmap == null ? null : Bitmap.createScaledBitmap(bitmap, width, height, true);// 把创建的Bitmap对象返回
    }

    /**
     * 返回得到时间
     *
     * @return
     */
    public static String getTime() {
        long timeStamp = System.currentTimeMillis();
        // A new formatter per call, with the default locale and time zone, gives the 24-hour time
        // of day.
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");//设置日期格式
        String date = sdf.format(new Date(timeStamp));
        return date;
    }

    /**
     * 返回得到当前时间
     *
     * @return
     */
    public static String getDateTime() {
        // Uses the same pattern that getStringToDate and getDistanceTime parse, so its output can
        // be fed back to them.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return df.format(new Date());// new Date()为获取当前系统时间
    }
    /**
     * 返回date的年月
     *
     * @return
     */
    public static String getDateTime(Date date) {
        // Same name as getDateTime() but yields only year and month.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM");
        return df.format(date);
    }

    /**
     * 获取date所属那个月份的最后一天
     * @param date
     * @return
     */
    public static int getLastDay(Date date){
        Calendar a = Calendar.getInstance();
        a.setTime(date);
        // getActualMaximum respects the month and year of date: February of a leap year gives 29,
        // and a 30-day month gives 30.
        return a.getActualMaximum(Calendar.DAY_OF_MONTH);

    }
    /**
     * <br>功能简述:文字超过指定字节长度时启用跑马灯滚动
     */
    public static void initScrollView(ScrollTextView tv, int length) {
        String name = tv.getText().toString();
        // Counted in bytes of the platform default charset, so multi-byte characters reach the
        // limit sooner than their character count. Below the limit, ellipsize is left as it was.
        int nameLength = name.getBytes().length;
        if (nameLength > length) {
            tv.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        }
    }

    /**
     * Package lookup failure propagates as the declared Exception. versionName can be null when
     * the package defines none.
     */
    public static String getVersionName(Context con) throws Exception {
        // 获取packagemanager的实例
        PackageManager packageManager = con.getPackageManager();
        // 获取当前应用的包信息
        PackageInfo packInfo = null;
        packInfo = packageManager.
            getPackageInfo(con.getPackageName(), 0);
        String version = packInfo.versionName;
        return version;
    }

    /**
     * <p>保存登录信息</p>
     */
    public static void saveLoginInfo(Context con) {
        // Writes all eight login statics to "config". apply updates the in-memory preferences at
        // once and writes to disk later.
        SharedPreferences user = con.getSharedPreferences("config", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = user.edit();
        editor.putString("phone", phoneNum);
        editor.putString("password", password);
        editor.putInt("loginType",loginType);
        editor.putString("unionId",unionId);
        editor.putString("wxName",wxName);
        editor.putString("wxHeadImg",wxHeadImg);
        editor.putString("token",token);
        editor.putString("spAccessToken",spAccessToken);
        editor.apply();
    }
    /**
     * <p>读取登录信息</p>
     */
    public static void getLoginInfo(Context con) {
        // Overwrites the current statics with the saved values. Missing strings become "" and a
        // missing login type becomes -1, so calling this after a login that was never saved
        // discards the new values.
        SharedPreferences user = con.getSharedPreferences("config", Context.MODE_PRIVATE);
        phoneNum = user.getString("phone", "");
        password = user.getString("password", "");
        unionId = user.getString("unionId", "");
        loginType = user.getInt("loginType",-1);
        wxHeadImg = user.getString("wxHeadImg","");
        wxName = user.getString("wxName","");
        spAccessToken = user.getString("spAccessToken","");
        token = user.getString("token","");

    }
    //校验手机号码
    public static boolean isMobileNO(String mobiles, Activity activity) {
        // Outside the China locale any input passes, even empty or null. Inside it, the number
        // must be exactly 11 digits starting with 1, with a second digit of 3, 4, 5, 7 or 8.
        if (!isChinaLocation(activity)) {

            return true;
        }
        if (TextUtils.isEmpty(mobiles)) {
            return false;
        }
        return mobiles.matches("[1][34578]\\d{9}");
    }

    //校验sn码
    public static boolean isSnNo(String sn) {
        boolean flag = false;
        // One or more ASCII letters or digits only; null or empty fails.
        if (!TextUtils.isEmpty(sn) && sn.matches("^[A-Za-z0-9]+$")) {
            flag = true;
        } else {
            flag = false;
        }
        return flag;
    }

    //计算两个经纬度之间的距离
    public static double gps2m(double lat_a, double lng_a, double lat_b,
                               double lng_b) {
        // Haversine formula: a and b are the latitude and longitude differences in radians, and s
        // is the central angle before scaling by EARTH_RADIUS.
        double radLat1 = (lat_a * Math.PI / 180.0);
        double radLat2 = (lat_b * Math.PI / 180.0);
        double a = radLat1 - radLat2;
        double b = (lng_a - lng_b) * Math.PI / 180.0;
        double s = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(a / 2), 2)
            + Math.cos(radLat1) * Math.cos(radLat2)
            * Math.pow(Math.sin(b / 2), 2)));
        s = s * EARTH_RADIUS;
        s = Math.round(s * 10000) / 10000;
        return s;
    }

    /**
     * 存储Boolean类型到已存在的sharedpreferences
     *
     * @param key
     * @param value
     */
    public static void saveBooleanValueToSharedPreferences(Context con, String key, boolean value) {
        // Stored in the shared "config" file, so a key here can overwrite a login key of the same
        // name, such as "token".
        SharedPreferences sp = con.getSharedPreferences("config", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(key, value);
        editor.apply();
    }

    /**
     * 取boolean数据
     *
     * @param key
     * @return
     */
    public static boolean getBooleanValueFromSharedPreferences(Context con, String key) {
        SharedPreferences userInfo = con.getSharedPreferences("config", Context.MODE_PRIVATE);
        // A missing key reads as false.
        return userInfo.getBoolean(key, false);
    }

    /**
     * 存储String类型到已存在的sharedpreferences
     *
     * @param key
     * @param value
     */
    public static void saveStringValueToSharedPreferences(Context con, String key, String value) {
        SharedPreferences sp = con.getSharedPreferences("config", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(key, value);
        editor.apply();
    }

    /**
     * value is unboxed, so a null Long throws NullPointerException.
     */
    public static void saveLongValueToSharedPrefrences(Context con, String key, Long value) {
        SharedPreferences sp = con.getSharedPreferences("config", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putLong(key, value);
        editor.apply();
    }

    /**
     * <p>在sharedpreferences中按key查找字符串</p>
     *
     * @param con
     * @param key
     * @return
     */
    public static String getStringValueFromSharedPreferences(Context con, String key) {
        SharedPreferences sp = con.getSharedPreferences("config", Context.MODE_PRIVATE);
        // Returns null for a missing key, unlike the "" defaults in getLoginInfo.
        return sp.getString(key, null);
    }

    public static long getLongValueFromSharedPreferences(Context con, String key) {
        SharedPreferences sp = con.getSharedPreferences("config", Context.MODE_PRIVATE);
        // A missing key reads as 0.
        return sp.getLong(key, 0L);
    }

    /**
     * 检查微信token是否过期
     *
     * @return true：未过期；false：过期
     */
    public static boolean checkWxTokenState(Long expireTime) {
        // expireTime is compared against seconds since the epoch, so it must be stored in seconds,
        // not milliseconds. A null value throws on unboxing.
        long currentTimeSeconds = System.currentTimeMillis() / 1000;
        return currentTimeSeconds < expireTime;
    }

    /**
     * Time of the last accepted click, shared by every caller of isFastClick.
     */
    private static long lastClickTime = 0;

    /**
     * click interval
     *
     * @return
     */
    public static synchronized boolean isFastClick() {
        long time = System.currentTimeMillis();
        // A click within 1000 ms of the last accepted one returns true without updating
        // lastClickTime, so the window runs from the last accepted click. Clicks at 0, 600 and
        // 1100 ms give false, true, false. The method is synchronized, so two threads cannot both
        // pass the check at once.
        if (time - lastClickTime < 1000) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    /**
     * 判断某个界面是否在前台
     *
     * @param context   Context
     * @param className 界面的类名
     * @return 是否在前台显示
     */
    public static boolean isForeground(Context context, String className) {
        if (context == null || TextUtils.isEmpty(className)) {
            return false;
        }

        ActivityManager am = (ActivityManager) context
            .getSystemService(Context.ACTIVITY_SERVICE);
        // Asks only for the top task. The match needs the fully qualified class name of that
        // task's top activity.
        List<ActivityManager.RunningTaskInfo> list = am.getRunningTasks(1);
        if (list != null && list.size() > 0) {
            ComponentName cpn = list.get(0).topActivity;
            if (className.equals(cpn.getClassName())) {
                return true;
            }
        }
        return false;
    }
    public static Class getForegroundActivityName(Context context) {
        if (context == null) {
            return null;
        }
        ActivityManager am = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        // get(0) requires at least one running task and throws on an empty list. A class name this
        // process cannot load returns null.
        ActivityManager.RunningTaskInfo rti = am.getRunningTasks(1).get(0);

        try {
            return Class.forName(rti.topActivity.getClassName());
        } catch (ClassNotFoundException e) {
            return null;
        }
    }

    //获取app信息
    public static PackageInfoBean getPackageInfo(Context context) {
        // On NameNotFoundException the bean is still returned, keeping its default field values.
        PackageInfoBean appInfo = new PackageInfoBean();
        PackageManager pm = context.getPackageManager();
        try {
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
            appInfo.setPackageName(pi.packageName);
            appInfo.setVersionCode(pi.versionCode);
            appInfo.setVersionName(pi.versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return appInfo;
    }

    /**
     * 检测登录状态
     */
    public static boolean checkLoginStatus() {

        // Only the bean's token counts here, not the static token field.
        return configBean != null &&
               !TextUtils.isEmpty(configBean.getToken());
    }

    /**
     * <p>Check download dir!</p>
     */
    public static void checkDownloadDir(String fileName) {
        // The directory is created only when external storage is mounted. Any existing file with
        // fileName is deleted either way, so the next download starts from an empty path.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            File destDir = new File(Util.DOWNLOAD_PATH);
            if (!destDir.exists()) {
                destDir.mkdirs();
            }
        }
        //delete the file if it already exists
        File file = new File(Util.DOWNLOAD_PATH + File.separator + fileName);
        if (file.exists()) {
            file.delete();
        }
    }

    /**
     * <p>保存图片</p>
     */
    public static File saveBitmap(Context con, String path, Bitmap bitmap) {
        // If the file already exists, createNewFile leaves it in place and the stream overwrites
        // it. PNG is lossless, so quality 100 has no effect. Any exception returns null, and
        // try-with-resources closes the stream even when compress throws.
        File f = new File(path);
        try {
            f.createNewFile();
            try (FileOutputStream fOut = new FileOutputStream(f)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut);
                fOut.flush();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return f;
    }

    /**
     * 根据手机的分辨率从 px(像素) 的单位 转成为 dp
     */
    public static int px2dip(Context con, float pxValue) {
        final float scale = con.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds positive values to nearest: 301 px at density 2.0
        // gives 150.5 + 0.5 = 151 dp.
        return (int) (pxValue / scale + 0.5f);
    }

    public static String getCurrency(Activity activity) {
        // The same currency string that convertMoney puts in front of amounts.
        return activity.getResources().getString(R.string.RMB);
    }

    public static boolean isChinaLocation(Activity activity) {
        // Matches Locale.CHINA exactly, or a locale whose string form is "zh_CN_#Hans"; that
        // locale carries a script tag and so does not equal Locale.CHINA.
        return (Locale.CHINA.equals(activity.getResources().getConfiguration().locale))
               || String.valueOf(activity.getResources().getConfiguration().locale).equals
            ("zh_CN_#Hans");
    }

    public static boolean isZhLanguage() {
        // Reads the JVM default locale, not the Activity configuration that isChinaLocation uses,
        // so the two checks can disagree.
        return Locale.getDefault().getLanguage().equals("zh");
    }

    /**
     * 判断手机是否安装某程序
     *
     * @param context
     * @param pagename
     */
    public static boolean isAppAvailable(Context context, String pagename) {
        // Collects every installed package name, then checks membership; a null pagename returns
        // false.
        PackageManager pm = context.getPackageManager();
        // 获取系统中安装的所有软件信息
        List<PackageInfo> installedPackages = pm.getInstalledPackages(0);
        // 已安装程序的包名
        List<String> installedPackageNames = new ArrayList<String>();
        if (installedPackages != null) {
            for (int i = 0; i < installedPackages.size(); i++) {
                PackageInfo packageInfo = installedPackages.get(i);
                String packageName = packageInfo.packageName;
                installedPackageNames.add(packageName);
            }
        }

        return installedPackageNames.contains(pagename);

    }

    /**
     * 实现对数取整
     * @param i
     */
    public static String doubleToString(double i)
    {

        // Compares thousandths through int casts to pick a format. 3.0 gives "3". For 2.5, 2000
        // differs from 2500, but 25*100 = 2500 matches, so "2.5". For 1.25, 12*100 = 1200 differs
        // from 1250, so "1.25"; anything past two decimals is rounded by DecimalFormat.
        int intValue = (int) i;
        if(intValue*1000 == (int) (i*1000)){
            return String.valueOf(intValue);
        }else if((int) (i*10)*100 == (int) (i*1000)){
            return new DecimalFormat("######0.0").format(i);
        }else{
            return new DecimalFormat("######0.00").format(i);
        }
    }
    public static void showOrHide(Context con,EditText pwd,ImageView iv) {
        // The selection start is read before the input type changes and set back afterwards, so
        // the caret stays where the user left it.
        int curPos = pwd.getSelectionStart();
        // Any input type other than 129 switches to 129 with the hide icon. 129 switches to 145
        // with the show icon.
        if (pwd.getInputType() != 129) {
            pwd.setInputType(129);
            iv.setImageDrawable(con.getResources().getDrawable(R.mipmap.hide_password));
        } else {
            pwd.setInputType(145);
            iv.setImageDrawable(con.getResources().getDrawable(R.mipmap.show_password));

        }
        pwd.setSelection(curPos);
    }

    //金额为0或不大于0时显示默认费用文字，否则以分换算为元显示
    public static String convertMoney(Context con, String money) {
        // Exactly "0" shows the default fee text. Otherwise the string is parsed as an amount in
        // hundredths and divided by 100: "250" gives the currency string plus "2.5". Negative
        // amounts also get the default text, null throws at equals, and non-numeric text throws
        // NumberFormatException.
        if (money.equals("0")) {
            return con.getResources().getString(R.string.defaultValue4Fee);
        }
        Float aFloat = Float.parseFloat(money);
        if (aFloat > 0) {
            return con.getResources().getString(R.string.RMB) + aFloat / 100;
        } else {
            return con.getResources().getString(R.string.defaultValue4Fee);
        }
    }

    public static String convertMinute(Context con, int time) {
        if (time == 0) {
            return con.getResources().getString(R.string.defaultValue4Min);
        } else {
            // time is in minutes: 135 gives 2 hours and 15 minutes, 120 gives only "2" plus the
            // hour text, and 45 gives only minutes. A negative input keeps h at 0 and shows a
            // negative minute count.
            int h = time / 60;
            int m = time - h * 60;
            if (h > 0) {
                if (m > 0) {
                    return h + con.getResources().getString(R.string.hour) +
                           m + con.getResources().getString(R.string.minutes);
                } else {
                    return h + con.getResources().getString(R.string.hour);
                }

            } else {
                return m + con.getResources().getString(R.string.minutes);
            }
        }

    }
    //将status状态码转换为string
    public static String getStringByHttpCode(Context mContext , int stnum) {
        // Looks up a string resource named "api_error_" plus the code, e.g. api_error_404. When
        // none exists, getIdentifier returns 0 and getString then throws. The catch falls back to
        // the common server error text followed by "：" and the code.
        String error_status = "api_error_" + stnum;
        try {
            return mContext.getString(mContext.getResources().getIdentifier(error_status,"string",mContext.getPackageName()));
        }catch (Exception e){
            return mContext.getResources().getString(R.string.serverErrorCommonMsg) + "：" + stnum;
        }


    }

}
