/*
 * Gives typed access to the views of the fragment_oversea_appointment layout, whose root must be a
 * DrawerLayout. A caller gets an instance from inflate, which inflates the layout and passes its
 * root to bind, or from bind directly on a view tree it already has. bind looks up each required
 * id under the root in a fixed order. It reaches the private constructor only after every lookup
 * has returned a view, so every public field of a binding is non-null. The fields are final and
 * set once, so a binding stays tied to the one view tree it was built from.
 */
package cn.torrerex.charge.mu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import cn.torrerex.charge.mu.R;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Implements ViewBinding, so code that accepts any ViewBinding can reach this layout's root
 * through getRoot() without knowing the concrete class.
 */
public final class FragmentOverseaAppointmentBinding implements ViewBinding {
  /**
   * Private and reached only through getRoot(); bind passes the root view both here and as
   * drawerLayout, so the two always refer to the same object.
   */
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final Button btnAppointment;

  @NonNull
  public final Button btnNavigation;

  /**
   * Not found by id like the other fields: bind fills it with the root view itself cast to
   * DrawerLayout, so drawerLayout == getRoot() holds for every instance.
   */
  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final EditText gmapEdPileSearchContent;

  @NonNull
  public final ImageView gmapIvClearSearchContent;

  @NonNull
  public final ImageView gmapIvPileCollection;

  @NonNull
  public final ListView gmapListcollection;

  @NonNull
  public final TextView gmapPileAddressHome;

  @NonNull
  public final TextView gmapPileDistanceHome;

  @NonNull
  public final LinearLayout gmapPileFilter;

  @NonNull
  public final LinearLayout gmapPileItemHomeXc;

  @NonNull
  public final LinearLayout gmapPileMore;

  @NonNull
  public final LinearLayout gmapPileNavigationBar;

  @NonNull
  public final RelativeLayout gmapPileSearchBg;

  @NonNull
  public final LinearLayout gmapPileSet;

  @NonNull
  public final TextView gmapPileTitleHome;

  @NonNull
  public final LinearLayout gmapSetAll;

  @NonNull
  public final ImageView gmapSetCharge;

  @NonNull
  public final ImageView gmapSetCurrent;

  @NonNull
  public final ImageView gmapSlowCharger;

  @NonNull
  public final ImageView ivPileRefresh;

  @NonNull
  public final LinearLayout lltNavAndAppointment;

  @NonNull
  public final LinearLayout lltOnePhasePrice;

  @NonNull
  public final LinearLayout lltPowerAndType;

  @NonNull
  public final LinearLayout lltSetting;

  @NonNull
  public final LinearLayout lltThreePhasePrice;

  /**
   * The declared type is the type bind casts to; the view at R.id.recyclerView must be a
   * RecyclerView or a subclass, or bind throws ClassCastException rather than the missing-view
   * exception.
   */
  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Declared as SmartRefreshLayout from the refresh library, so the layout must place that class
   * or a subclass at R.id.refreshLayout for the cast in bind to pass.
   */
  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final TextView tvAbooutMucharging;

  @NonNull
  public final TextView tvAcChargerNum;

  @NonNull
  public final TextView tvContactType;

  @NonNull
  public final TextView tvDcChargerNum;

  @NonNull
  public final TextView tvEvChargingServices;

  @NonNull
  public final TextView tvFaq;

  @NonNull
  public final TextView tvMaxOutputPower;

  @NonNull
  public final TextView tvOnePhasePrice;

  @NonNull
  public final TextView tvOurProjects;

  @NonNull
  public final TextView tvServiceEnquiry;

  @NonNull
  public final TextView tvSupport;

  @NonNull
  public final TextView tvThreePhasePrice;

  /**
   * Private so that bind, which has already checked each argument for null, is the only caller; it
   * just stores the references and does no lookups or casts of its own.
   */
  private FragmentOverseaAppointmentBinding(@NonNull DrawerLayout rootView,
      @NonNull Button btnAppointment, @NonNull Button btnNavigation,
      @NonNull DrawerLayout drawerLayout, @NonNull EditText gmapEdPileSearchContent,
      @NonNull ImageView gmapIvClearSearchContent, @NonNull ImageView gmapIvPileCollection,
      @NonNull ListView gmapListcollection, @NonNull TextView gmapPileAddressHome,
      @NonNull TextView gmapPileDistanceHome, @NonNull LinearLayout gmapPileFilter,
      @NonNull LinearLayout gmapPileItemHomeXc, @NonNull LinearLayout gmapPileMore,
      @NonNull LinearLayout gmapPileNavigationBar, @NonNull RelativeLayout gmapPileSearchBg,
      @NonNull LinearLayout gmapPileSet, @NonNull TextView gmapPileTitleHome,
      @NonNull LinearLayout gmapSetAll, @NonNull ImageView gmapSetCharge,
      @NonNull ImageView gmapSetCurrent, @NonNull ImageView gmapSlowCharger,
      @NonNull ImageView ivPileRefresh, @NonNull LinearLayout lltNavAndAppointment,
      @NonNull LinearLayout lltOnePhasePrice, @NonNull LinearLayout lltPowerAndType,
      @NonNull LinearLayout lltSetting, @NonNull LinearLayout lltThreePhasePrice,
      @NonNull RecyclerView recyclerView, @NonNull SmartRefreshLayout refreshLayout,
      @NonNull TextView tvAbooutMucharging, @NonNull TextView tvAcChargerNum,
      @NonNull TextView tvContactType, @NonNull TextView tvDcChargerNum,
      @NonNull TextView tvEvChargingServices, @NonNull TextView tvFaq,
      @NonNull TextView tvMaxOutputPower, @NonNull TextView tvOnePhasePrice,
      @NonNull TextView tvOurProjects, @NonNull TextView tvServiceEnquiry,
      @NonNull TextView tvSupport, @NonNull TextView tvThreePhasePrice) {
    this.rootView = rootView;
    this.btnAppointment = btnAppointment;
    this.btnNavigation = btnNavigation;
    this.drawerLayout = drawerLayout;
    this.gmapEdPileSearchContent = gmapEdPileSearchContent;
    this.gmapIvClearSearchContent = gmapIvClearSearchContent;
    this.gmapIvPileCollection = gmapIvPileCollection;
    this.gmapListcollection = gmapListcollection;
    this.gmapPileAddressHome = gmapPileAddressHome;
    this.gmapPileDistanceHome = gmapPileDistanceHome;
    this.gmapPileFilter = gmapPileFilter;
    this.gmapPileItemHomeXc = gmapPileItemHomeXc;
    this.gmapPileMore = gmapPileMore;
    this.gmapPileNavigationBar = gmapPileNavigationBar;
    this.gmapPileSearchBg = gmapPileSearchBg;
    this.gmapPileSet = gmapPileSet;
    this.gmapPileTitleHome = gmapPileTitleHome;
    this.gmapSetAll = gmapSetAll;
    this.gmapSetCharge = gmapSetCharge;
    this.gmapSetCurrent = gmapSetCurrent;
    this.gmapSlowCharger = gmapSlowCharger;
    this.ivPileRefresh = ivPileRefresh;
    this.lltNavAndAppointment = lltNavAndAppointment;
    this.lltOnePhasePrice = lltOnePhasePrice;
    this.lltPowerAndType = lltPowerAndType;
    this.lltSetting = lltSetting;
    this.lltThreePhasePrice = lltThreePhasePrice;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.tvAbooutMucharging = tvAbooutMucharging;
    this.tvAcChargerNum = tvAcChargerNum;
    this.tvContactType = tvContactType;
    this.tvDcChargerNum = tvDcChargerNum;
    this.tvEvChargingServices = tvEvChargingServices;
    this.tvFaq = tvFaq;
    this.tvMaxOutputPower = tvMaxOutputPower;
    this.tvOnePhasePrice = tvOnePhasePrice;
    this.tvOurProjects = tvOurProjects;
    this.tvServiceEnquiry = tvServiceEnquiry;
    this.tvSupport = tvSupport;
    this.tvThreePhasePrice = tvThreePhasePrice;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    // Returns the root held since construction, which is the same object as the public
    // drawerLayout field.
    return rootView;
  }

  @NonNull
  public static FragmentOverseaAppointmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Calls the three-argument form with no parent. The inflater then has no parent to build
    // layout params from, so the root's layout_ attributes are not applied; use the other form
    // when the view goes into a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOverseaAppointmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false, even when attachToParent is true. With a non-null parent, the inflater
    // builds layout params for the root from it without adding the root; the addView below does
    // the attaching when asked.
    View root = inflater.inflate(R.layout.fragment_oversea_appointment, parent, false);
    // attachToParent true needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs on the same root whether or not it was attached, and it runs after the attach, so
    // the root is already in parent if a required id turns out to be missing.
    return bind(root);
  }

  @NonNull
  public static FragmentOverseaAppointmentBinding bind(@NonNull View rootView) {
    // Each lookup breaks out of the block with the id of the first missing view.
    int id;
    // The block ends in return, so the only way to reach the code after it is a break; id at that
    // point is the id that was just looked up and came back null.
    missingId: {
      // Ids are checked in this fixed order. If btnAppointment and btnNavigation are both missing,
      // the message names only btnAppointment, because the first break ends the search.
      id = R.id.btnAppointment;
      // findViewById is generic, so each assignment casts the found view to the declared type. A
      // view of the wrong class at an id throws ClassCastException here, not the missing-view
      // NullPointerException.
      Button btnAppointment = rootView.findViewById(id);
      if (btnAppointment == null) {
        break missingId;
      }

      id = R.id.btnNavigation;
      Button btnNavigation = rootView.findViewById(id);
      if (btnNavigation == null) {
        break missingId;
      }

      // The root supplies this field with no lookup. The cast throws ClassCastException for a root
      // that is not a DrawerLayout, but it only runs after both button lookups pass. So a wrong
      // root that also lacks btnAppointment is reported as a missing id, not as a failed cast.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      id = R.id.gmap_ed_pile_search_content;
      EditText gmapEdPileSearchContent = rootView.findViewById(id);
      if (gmapEdPileSearchContent == null) {
        break missingId;
      }

      id = R.id.gmap_iv_clear_search_content;
      ImageView gmapIvClearSearchContent = rootView.findViewById(id);
      if (gmapIvClearSearchContent == null) {
        break missingId;
      }

      id = R.id.gmap_iv_pile_collection;
      ImageView gmapIvPileCollection = rootView.findViewById(id);
      if (gmapIvPileCollection == null) {
        break missingId;
      }

      id = R.id.gmap_listcollection;
      ListView gmapListcollection = rootView.findViewById(id);
      if (gmapListcollection == null) {
        break missingId;
      }

      id = R.id.gmap_pile_address_home;
      TextView gmapPileAddressHome = rootView.findViewById(id);
      if (gmapPileAddressHome == null) {
        break missingId;
      }

      id = R.id.gmap_pile_distance_home;
      TextView gmapPileDistanceHome = rootView.findViewById(id);
      if (gmapPileDistanceHome == null) {
        break missingId;
      }

      id = R.id.gmap_pileFilter;
      LinearLayout gmapPileFilter = rootView.findViewById(id);
      if (gmapPileFilter == null) {
        break missingId;
      }

      id = R.id.gmap_pile_item_home_xc;
      LinearLayout gmapPileItemHomeXc = rootView.findViewById(id);
      if (gmapPileItemHomeXc == null) {
        break missingId;
      }

      id = R.id.gmap_pile_more;
      LinearLayout gmapPileMore = rootView.findViewById(id);
      if (gmapPileMore == null) {
        break missingId;
      }

      id = R.id.gmap_pile_navigation_bar;
      LinearLayout gmapPileNavigationBar = rootView.findViewById(id);
      if (gmapPileNavigationBar == null) {
        break missingId;
      }

      id = R.id.gmap_pile_search_bg;
      RelativeLayout gmapPileSearchBg = rootView.findViewById(id);
      if (gmapPileSearchBg == null) {
        break missingId;
      }

      id = R.id.gmap_pile_set;
      LinearLayout gmapPileSet = rootView.findViewById(id);
      if (gmapPileSet == null) {
        break missingId;
      }

      id = R.id.gmap_pile_title_home;
      TextView gmapPileTitleHome = rootView.findViewById(id);
      if (gmapPileTitleHome == null) {
        break missingId;
      }

      id = R.id.gmap_set_all;
      LinearLayout gmapSetAll = rootView.findViewById(id);
      if (gmapSetAll == null) {
        break missingId;
      }

      id = R.id.gmap_set_charge;
      ImageView gmapSetCharge = rootView.findViewById(id);
      if (gmapSetCharge == null) {
        break missingId;
      }

      id = R.id.gmap_set_current;
      ImageView gmapSetCurrent = rootView.findViewById(id);
      if (gmapSetCurrent == null) {
        break missingId;
      }

      id = R.id.gmap_slow_charger;
      ImageView gmapSlowCharger = rootView.findViewById(id);
      if (gmapSlowCharger == null) {
        break missingId;
      }

      id = R.id.iv_pile_refresh;
      ImageView ivPileRefresh = rootView.findViewById(id);
      if (ivPileRefresh == null) {
        break missingId;
      }

      id = R.id.lltNavAndAppointment;
      LinearLayout lltNavAndAppointment = rootView.findViewById(id);
      if (lltNavAndAppointment == null) {
        break missingId;
      }

      id = R.id.lltOnePhasePrice;
      LinearLayout lltOnePhasePrice = rootView.findViewById(id);
      if (lltOnePhasePrice == null) {
        break missingId;
      }

      id = R.id.lltPowerAndType;
      LinearLayout lltPowerAndType = rootView.findViewById(id);
      if (lltPowerAndType == null) {
        break missingId;
      }

      id = R.id.llt_setting;
      LinearLayout lltSetting = rootView.findViewById(id);
      if (lltSetting == null) {
        break missingId;
      }

      id = R.id.lltThreePhasePrice;
      LinearLayout lltThreePhasePrice = rootView.findViewById(id);
      if (lltThreePhasePrice == null) {
        break missingId;
      }

      // The ids from here on are still checked one by one, so with every view present bind makes
      // one findViewById call per view field. drawerLayout is the exception, since it comes from
      // the root itself.
      id = R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = rootView.findViewById(id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.tv_aboout_mucharging;
      TextView tvAbooutMucharging = rootView.findViewById(id);
      if (tvAbooutMucharging == null) {
        break missingId;
      }

      id = R.id.tvAcChargerNum;
      TextView tvAcChargerNum = rootView.findViewById(id);
      if (tvAcChargerNum == null) {
        break missingId;
      }

      id = R.id.tvContactType;
      TextView tvContactType = rootView.findViewById(id);
      if (tvContactType == null) {
        break missingId;
      }

      id = R.id.tvDcChargerNum;
      TextView tvDcChargerNum = rootView.findViewById(id);
      if (tvDcChargerNum == null) {
        break missingId;
      }

      id = R.id.tv_ev_charging_services;
      TextView tvEvChargingServices = rootView.findViewById(id);
      if (tvEvChargingServices == null) {
        break missingId;
      }

      id = R.id.tv_faq;
      TextView tvFaq = rootView.findViewById(id);
      if (tvFaq == null) {
        break missingId;
      }

      id = R.id.tvMaxOutputPower;
      TextView tvMaxOutputPower = rootView.findViewById(id);
      if (tvMaxOutputPower == null) {
        break missingId;
      }

      id = R.id.tvOnePhasePrice;
      TextView tvOnePhasePrice = rootView.findViewById(id);
      if (tvOnePhasePrice == null) {
        break missingId;
      }

      id = R.id.tv_our_projects;
      TextView tvOurProjects = rootView.findViewById(id);
      if (tvOurProjects == null) {
        break missingId;
      }

      id = R.id.tv_service_enquiry;
      TextView tvServiceEnquiry = rootView.findViewById(id);
      if (tvServiceEnquiry == null) {
        break missingId;
      }

      id = R.id.tv_support;
      TextView tvSupport = rootView.findViewById(id);
      if (tvSupport == null) {
        break missingId;
      }

      // This is the last lookup. Once it passes, every local used by the constructor call below is
      // non-null.
      id = R.id.tvThreePhasePrice;
      TextView tvThreePhasePrice = rootView.findViewById(id);
      if (tvThreePhasePrice == null) {
        break missingId;
      }

      // Reached only when every lookup passed. rootView is cast again for the root field, which is
      // why rootView and drawerLayout hold the same object. The arguments must stay in the
      // constructor's parameter order. Many share a type, so swapping two TextView arguments, such
      // as tvFaq and tvSupport, would still compile but bind each field to the other's view.
      return new FragmentOverseaAppointmentBinding((DrawerLayout) rootView, btnAppointment,
          btnNavigation, drawerLayout, gmapEdPileSearchContent, gmapIvClearSearchContent,
          gmapIvPileCollection, gmapListcollection, gmapPileAddressHome, gmapPileDistanceHome,
          gmapPileFilter, gmapPileItemHomeXc, gmapPileMore, gmapPileNavigationBar,
          gmapPileSearchBg, gmapPileSet, gmapPileTitleHome, gmapSetAll, gmapSetCharge,
          gmapSetCurrent, gmapSlowCharger, ivPileRefresh, lltNavAndAppointment, lltOnePhasePrice,
          lltPowerAndType, lltSetting, lltThreePhasePrice, recyclerView, refreshLayout,
          tvAbooutMucharging, tvAcChargerNum, tvContactType, tvDcChargerNum, tvEvChargingServices,
          tvFaq, tvMaxOutputPower, tvOnePhasePrice, tvOurProjects, tvServiceEnquiry, tvSupport,
          tvThreePhasePrice);
    }
    // Turns the int id into its full resource name for the message, so a missing tv_faq is
    // reported as cn.torrerex.charge.mu:id/tv_faq. This NullPointerException is how bind reports any
    // missing view.
    String missingId = rootView.getResources().getResourceName(id);
    // No binding is built on this path, so no caller ever holds an instance with a null field; the
    // message is the fixed prefix joined by concat with the resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
