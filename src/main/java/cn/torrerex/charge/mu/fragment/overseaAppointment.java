/*
 * Shows charging stations on a Google map, with filter toggles, a name search, a station list
 * panel and a side drawer, and reacts to order and appointment events that arrive through Common.
 * Each network request runs on a new thread and posts its raw reply to the shared handler under a
 * what code. handleMessage parses the JSON, refills pileBeanList, redraws markers tagged with
 * their list index and refreshes the adapter built over that same list. Location comes from a
 * GoogleApiClient connected in onStart: onConnected calls enableMyLocation, which asks for the
 * permission, moves the camera and runs the first station query, but only once onMapReady has
 * stored the map. The 0/1 fields available, fast and slow feed every station query, and the flags
 * isFilterShow, isPileListShow and searchint are set alongside the visibility changes of the
 * overlays they track.
 */
package cn.torrerex.charge.mu.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.torrerex.charge.mu.R;
import cn.torrerex.charge.mu.activity.AboutStopActivity;
import cn.torrerex.charge.mu.activity.AppointmentActivity;
import cn.torrerex.charge.mu.activity.ExpensesDetailActivity;
import cn.torrerex.charge.mu.activity.UserSettingAcitivy;
import cn.torrerex.charge.mu.adapter.StationListAdapter;
import cn.torrerex.charge.mu.bean.ConfigBean;
import cn.torrerex.charge.mu.bean.StationBean;
import cn.torrerex.charge.mu.bean.SynchronizationBean;
import cn.torrerex.charge.mu.commonInterface.Common;
import cn.torrerex.charge.mu.utils.HttpClientUtil;
import cn.torrerex.charge.mu.utils.Util;
import cn.torrerex.charge.mu.widget.CustomDialog;
import cn.torrerex.charge.mu.widget.CustomProgressDialog;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationAvailability;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.google.android.play.core.tasks.Task;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.BufferedInputStream;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Implements the map, marker, permission and API client callbacks itself, plus the Common listener
 * interfaces through which order, custom-message and appointment events reach getOrder,
 * getCustomMessage and getAppointment. All of these callbacks share the fields below.
 */
public class overseaAppointment extends BaseFragment implements GoogleMap.OnMyLocationButtonClickListener, View.OnClickListener, OnMapReadyCallback, GoogleMap.OnMapClickListener, ActivityCompat.OnRequestPermissionsResultCallback, GoogleMap.OnMarkerClickListener, Common.OnOrderer, Common.OnCustomMessageer, Common.OnAppointmenter, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, EasyPermissions.PermissionCallbacks {
    private final String TAG = "overseaAppointment";
    /**
     * Request code for location permission request.
     */
    private static final int MY_PERMISSIONS_REQUEST_LOCATION = 1;
    /**
     * Message.what codes for the handler. They share it with the literal codes 1, 3, 401 to 403,
     * 501, 502, 601, 701 and 702, so any new code has to differ from all of them.
     */
    private final int HANDLER_ACTION_UPDATE_USER_INFO = 1001;
    private final int HANDLER_ACTION_UPDATE_PROGRESS = 1003;
    private final int HANDLER_ACTION_CHECK_NETSTATUS = 1004;
    private final int HANDLER_ACTION_CHECK_ORDER_STATUS = 1005;
    /**
     * Null until onMapReady stores it. enableMyLocation checks for null and skips the camera move
     * and the first station query while it is.
     */
    private GoogleMap mMap;
    private DrawerLayout drawer;
    private ImageView clear_search;
    private EditText searchContent;
    private ImageView set_current, im_slowCharger, set_charge;
    private RecyclerView recyclerView;
    private LinearLayout pile_item_home_xc, pileFilter, lltPowerAndType, lltOnePhasePrice, lltThreePhasePrice, lltNavAndAppointment;
    private TextView pile_title_home, pile_address_home, pile_distance_home, tvMaxOutputPower, tvContactType, tvOnePhasePrice, tvDcChargerNum, tvThreePhasePrice, tvAcChargerNum;
    private Button btnAppointment;
    private RelativeLayout re_pile_search_bg;
    private ListView listcollection;
    private StationListAdapter adapter;
    /**
     * Filled only by the name-search reply (what 3), with a copy of the stations that search
     * returned. The nearby query leaves it untouched.
     */
    private List<StationBean> searchList;
    /**
     * available, fast and slow are 0/1 filters sent with each station query, and onClick keeps
     * available and fast from both being 1. isFilterShow is 1 while the filter panel is shown.
     */
    private int available = 0, fast = 1, slow = 1, isFilterShow = 0;
    /**
     * Stations currently on the map. Marker tags and the field position are indexes into this
     * list, so the handler clears the markers whenever it refills the list.
     */
    private List<StationBean> pileBeanList = new ArrayList<>();
    /**
     * 1 while the station list panel (refreshLayout) is shown. The gmap_pile_more button reads it
     * to decide whether to open or close that panel.
     */
    private int isPileListShow = 0;
    private SmartRefreshLayout refreshLayout;
    List<StationBean> searchBeanList;
    /**
     * Reset to 0 each time the search background re_pile_search_bg is hidden.
     */
    int searchint = 0;
    private final static int MY_PERMISSIONS_REQUEST_STORAGE = 201;
    /**
     * Index in pileBeanList of the last tapped marker. The navigation and appointment buttons act
     * on the station at this index.
     */
    private int position = 0;
    /**
     * Started by getAppointment; getCustomMessage(5) cancels it and sets it back to null.
     */
    private CountDownTimer countDownTimer = null;
    private JSONObject content = null;
    private boolean canceled = false;
    private CustomProgressDialog progressDialog;
    private BufferedInputStream bis;
    private float fileSize;
    /**
     * When true, the next ElectricPileList call skips its loading dialog, and that call resets it
     * to false. Pull-to-refresh and emptying the search box set it.
     */
    private boolean isClear = false;
    private float prevProgress = 0;
    private Thread downloadThread;
    private FileOutputStream fos;
    private HttpURLConnection urlConnection;
    private static final int MAX_RETRIES = 3;

    /**
     * Built once in onViewCreated, connected in onStart and disconnected in onStop. Each
     * successful connection runs the location setup through onConnected.
     */
    private GoogleApiClient mGoogleApiClient;

    /**
     * Last fix read in enableMyLocation. Its coordinates are also copied into Util.currentlatitude
     * and Util.currentlongitude for the queries.
     */
    private Location mLastLocation;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept in rootView and reused when the fragment's view is created
        // again. A view can have only one parent, so a reused view is first removed from its old
        // container; adding it while it is still attached would throw IllegalStateException.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_oversea_appointment, container, false);
        } else {
            if (rootView.getParent() != null) {
                //为了避免错误
                ((ViewGroup) rootView.getParent()).removeView(rootView);
            }
        }
        return rootView;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // After the base setup, registers this fragment with Common for order, custom-message and
        // appointment events. onResume registers the message listener again.
        super.onCreate(savedInstanceState);
        //注册监听
        Common.setOnOrderer(this);
        Common.setMessageer(this);
        Common.setOnAppointmenter(this);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView and onViewCreated, so rootView is already inflated when initView
        // looks up its children.
        initView();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The map is a child fragment declared in the layout. getMapAsync hands it to onMapReady
        // later, which can come before or after the location client connects.
        SupportMapFragment mapFragment = (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.googleMap);
        mapFragment.getMapAsync(this);
        // Create an instance of GoogleAPIClient.
        if (mGoogleApiClient == null) {
            // Built only on the first view creation. A recreated view keeps the same client, which
            // onStart connects again.
            mGoogleApiClient = new GoogleApiClient.Builder(mContext)
                    .addConnectionCallbacks(this)
                    .addOnConnectionFailedListener(this)
                    .addApi(LocationServices.API)
                    .build();
        }
        //检查升级
        checkAppUpdate();
    }

    @Override
    public void onStart() {
        super.onStart();
        // A successful connection arrives in onConnected, which calls enableMyLocation.
        mGoogleApiClient.connect();
    }

    @Override
    public void onResume() {
        super.onResume();
        // AboutStopActivity takes the pushed messages while it is open; back in front, the map takes them again.
        Common.setMessageer(this);
        // When no config is held, rebuilds one from the stored token so that later requests find
        // Util.configBean. If the stored token comes back null, configBean stays null and
        // ElectricSearch asks the user to log in.
        if (Util.configBean == null) {
            String token = Util.getStringValueFromSharedPreferences(mContext, "token");
            if (token != null) {
                ConfigBean mConfigBean = new ConfigBean();
                mConfigBean.setToken(token);
                Util.configBean = mConfigBean;
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Disconnects only a connected client. The next onStart connects it again, which reruns
        // onConnected and the location setup.
        if (mGoogleApiClient != null && mGoogleApiClient.isConnected()) {
            mGoogleApiClient.disconnect();
        }
    }

    /**
     * Looks up every child view and wires the listeners. It has to run before any handler reply
     * arrives, because the handler writes to these fields.
     */
    public void initView() {
        searchBeanList = new ArrayList<>();
        rootView.findViewById(R.id.gmap_pile_set).setOnClickListener(this);
        rootView.findViewById(R.id.gmap_pile_more).setOnClickListener(this);
        rootView.findViewById(R.id.btnNavigation).setOnClickListener(this);
        rootView.findViewById(R.id.gmap_pile_navigation_bar).setOnClickListener(this);
        btnAppointment = rootView.findViewById(R.id.btnAppointment);
        btnAppointment.setOnClickListener(this);
        drawer = rootView.findViewById(R.id.drawer_layout);
        clear_search = rootView.findViewById(R.id.gmap_iv_clear_search_content);
        searchContent = rootView.findViewById(R.id.gmap_ed_pile_search_content);
        set_current = rootView.findViewById(R.id.gmap_set_current);
        im_slowCharger = rootView.findViewById(R.id.gmap_slow_charger);
        set_charge = rootView.findViewById(R.id.gmap_set_charge);
        rootView.findViewById(R.id.llt_setting).setOnClickListener(this);
        rootView.findViewById(R.id.tv_support).setOnClickListener(this);
        rootView.findViewById(R.id.tv_aboout_mucharging).setOnClickListener(this);
        rootView.findViewById(R.id.tv_faq).setOnClickListener(this);
        rootView.findViewById(R.id.tv_our_projects).setOnClickListener(this);
        rootView.findViewById(R.id.tv_ev_charging_services).setOnClickListener(this);
        rootView.findViewById(R.id.tv_service_enquiry).setOnClickListener(this);
        pileFilter = rootView.findViewById(R.id.gmap_pileFilter);
        recyclerView = rootView.findViewById(R.id.recyclerView);
        listcollection = rootView.findViewById(R.id.gmap_listcollection);
        pile_item_home_xc = rootView.findViewById(R.id.gmap_pile_item_home_xc);
        pile_title_home = rootView.findViewById(R.id.gmap_pile_title_home);
        pile_address_home = rootView.findViewById(R.id.gmap_pile_address_home);
        pile_distance_home = rootView.findViewById(R.id.gmap_pile_distance_home);
        tvMaxOutputPower = rootView.findViewById(R.id.tvMaxOutputPower);
        tvContactType = rootView.findViewById(R.id.tvContactType);
        tvOnePhasePrice = rootView.findViewById(R.id.tvOnePhasePrice);
        tvDcChargerNum = rootView.findViewById(R.id.tvDcChargerNum);
        tvThreePhasePrice = rootView.findViewById(R.id.tvThreePhasePrice);
        tvAcChargerNum = rootView.findViewById(R.id.tvAcChargerNum);
        lltPowerAndType = rootView.findViewById(R.id.lltPowerAndType);
        lltOnePhasePrice = rootView.findViewById(R.id.lltOnePhasePrice);
        lltThreePhasePrice = rootView.findViewById(R.id.lltThreePhasePrice);
        lltNavAndAppointment = rootView.findViewById(R.id.lltNavAndAppointment);
        refreshLayout = rootView.findViewById(R.id.refreshLayout);
        re_pile_search_bg = rootView.findViewById(R.id.gmap_pile_search_bg);

        // Load-more is off, so only pull-to-refresh reloads the panel.
        refreshLayout.setRefreshHeader(new ClassicsHeader(mContext));
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // isClear makes the reload skip the loading dialog, so the refresh header is the
                // only progress shown.
                isClear = true;
                ElectricPileList();
                // finishRefresh(2000) closes the header after 2000 ms, whether or not the reply
                // has come back by then.
                refreshLayout.finishRefresh(2000);
            }
        });
        // The adapter is built over pileBeanList. The handler changes that list in place and then
        // calls notifyDataSetChanged, so the list panel shows the same stations as the markers.
        adapter = new StationListAdapter(mContext, pileBeanList);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(adapter);
        rootView.findViewById(R.id.gmap_set_all).setOnClickListener(this);
        set_current.setOnClickListener(this);
        im_slowCharger.setOnClickListener(this);
        set_charge.setOnClickListener(this);
        clear_search.setOnClickListener(this);
        // textWatcher reloads the nearby stations whenever the box becomes empty, including when
        // code calls setText("").
        searchContent.addTextChangedListener(textWatcher);
        searchContent.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action runs a query: it hides the keyboard, closes
                // the filter, the station card and the search background, opens the list panel and
                // sends the name search. The listener returns true for every action, so no editor
                // action gets default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {

                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(searchContent.getWindowToken(), 0);

                    pileFilter.setVisibility(View.GONE);
                    isFilterShow = 0;
                    refreshLayout.setVisibility(View.VISIBLE);
                    isPileListShow = 1;
                    pile_item_home_xc.setVisibility(View.GONE);
                    re_pile_search_bg.setVisibility(View.GONE);
                    searchint = 0;

                    ElectricSearch();
                }
                return true;
            }
        });
    }

    /**
     * function:查询附近充电桩
     */
    public void ElectricPileList() {
        // Needs a non-empty Util.spAccessToken. Without one it calls ObtainAccessToken with reply
        // code 401. The handler's 401 branch calls this method again when Obtain returns 1, so the
        // query resumes after the token reply.
        if (!Util.spAccessToken.equals("")) {
            if (Util.isNetworkAvailable(mContext)) {
                // The dialog is skipped only for the one call that finds isClear set, because
                // isClear is reset right after.
                if (!isClear) {
                    ShowDialog(getResources().getString(R.string.loading));
                }
                isClear = false;

                // The request runs off the main thread and hands its raw reply to the handler with
                // what 1.
                new Thread(new Runnable() {
                    @Override
                    public void run() {

                        List<NameValuePair> params = new ArrayList<>();
                        // Longitude comes first, the same order as StationBean.getLonLat. For
                        // example, longitude 114.1 and latitude 22.3 are sent as "114.1,22.3".
                        params.add(new BasicNameValuePair("userLonLat", Util.currentlongitude + "," + Util.currentlatitude));
                        params.add(new BasicNameValuePair("isFreePublicCharge", available + ""));
                        // With available at 1, the public flag is forced to "1"; otherwise it
                        // follows fast. The defaults available 0, fast 1, slow 1 send 0, 1 and 1.
                        params.add(new BasicNameValuePair("isPublicCharge", (available == 1) ? "1" : fast + ""));
                        params.add(new BasicNameValuePair("isPrivate", slow + ""));
                        String result = HttpClientUtil.sendPost(Util.URL.GET_STATIONS_LIST, params, HTTP.UTF_8);
                        // Message.obtain takes a message from the shared pool, and sendMessage
                        // queues it for handleMessage on the handler's looper.
                        Message message = Message.obtain();
                        message.what = 1;
                        message.obj = result;
                        handler.sendMessage(message);
                    }
                }).start();
            } else {
                dismissDialog();
                ToastShow(getResources().getString(R.string.pleaseCheckYourNetwork));
            }
        } else {
            ObtainAccessToken(handler, 401);
        }
    }

    /**
     * function:查询收藏列表
     */
    public void ElectricFavoriteList() {
        // Follows the same token rule as the nearby query, retrying through reply code 402. It
        // always shows the loading dialog, and its reply comes back with what 2.
        if (!Util.spAccessToken.equals("")) {
            if (Util.isNetworkAvailable(mContext)) {
                ShowDialog(getResources().getString(R.string.loading));
                new Thread(new Runnable() {
                    @Override
                    public void run() {

                        // The token is put into the URL through String.format on LIST_FAVORITE, so
                        // Util.configBean must be set before this runs.
                        String result = HttpClientUtil.sendPost(String.format(Util.URL.LIST_FAVORITE, Util.configBean.getToken()), HTTP.UTF_8);
                        Message message = Message.obtain();
                        message.what = 2;
                        message.obj = result;
                        handler.sendMessage(message);
                    }
                }).start();
            } else {
                ToastShow(getResources().getString(R.string.pleaseCheckYourNetwork));
            }
        } else {
            ObtainAccessToken(handler, 402);
        }
    }

    /**
     * function:查询站名
     */
    public void ElectricSearch() {
        // Needs both a login config and an access token; a missing token retries through reply
        // code 403. It sends the same filters as ElectricPileList plus the box text as name, and
        // its reply comes back with what 3.
        if (Util.configBean != null) {
            if (!Util.spAccessToken.equals("")) {
                if (Util.isNetworkAvailable(mContext)) {
                    ShowDialog(getResources().getString(R.string.loading));
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            List<NameValuePair> params = new ArrayList<>();
                            params.add(new BasicNameValuePair("userLonLat", Util.currentlongitude + "," + Util.currentlatitude));
                            params.add(new BasicNameValuePair("isFreePublicCharge", available + ""));
                            params.add(new BasicNameValuePair("isPublicCharge", (available == 1) ? "1" : fast + ""));
                            params.add(new BasicNameValuePair("isPrivate", slow + ""));
                            String name = searchContent.getText().toString();
                            // An empty box sends no name. That gives the same query as
                            // ElectricPileList, but the what 3 branch handles the reply.
                            if (!TextUtils.isEmpty(name)) {
                                params.add(new BasicNameValuePair("name", name));
                            }
                            String result = HttpClientUtil.sendPost(Util.URL.GET_STATIONS_LIST, params, HTTP.UTF_8);
                            Message message = Message.obtain();
                            message.what = 3;
                            message.obj = result;
                            handler.sendMessage(message);
                        }
                    }).start();
                } else {
                    ToastShow(getResources().getString(R.string.pleaseCheckYourNetwork));
                }
            } else {
                ObtainAccessToken(handler, 403);
            }
        } else {
            ToastShow(getResources().getString(R.string.pleaseLogin));
        }
    }

    /**
     * remarks:返回信息处理
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler(Looper.myLooper()) {
        // The handler is created in a field initializer with Looper.myLooper(), so handleMessage
        // runs on the looper of the thread that constructs the fragment. Because it changes views,
        // that has to be the main thread.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            try {
                // Every reply, whatever its code, is first parsed as a JSON object. A reply that
                // fails here, or anywhere in the branches below, ends up in the catch at the end.
                JSONObject json = JSON.parseObject(msg.obj.toString());
                boolean success = json.getBooleanValue("success");
                if (msg.what == 1) {//充电查询
                    // Each branch checks the shared Util.HTTP_STATUS_CODE before the success flag.
                    // Any value other than 200 shows the server error.
                    if (Util.HTTP_STATUS_CODE == 200) {
                        if (success) {
                            pileBeanList.clear();
                            // The station card shows a position in the old list: it goes with it.
                            pile_item_home_xc.setVisibility(View.GONE);
                            // The content array is read as StationBean objects. The list is
                            // refilled, and all old markers are cleared before the new ones are
                            // drawn.
                            List<StationBean> list = JSON.parseArray(json.getString("content"), StationBean.class);
                            if (list.size() > 0) {
                                pileBeanList.addAll(list);
                                mMap.clear();
                                for (int i = 0; i < pileBeanList.size(); i++) {
                                    double latitude;
                                    double longitude;
                                    // getLonLat holds "longitude,latitude". For example,
                                    // "114.1,22.3" splits into longitude 114.1 and latitude 22.3,
                                    // which LatLng takes in the reverse order.
                                    String[] lonlat = pileBeanList.get(i).getLonLat().split(",");
                                    latitude = Double.parseDouble(lonlat[1]);
                                    longitude = Double.parseDouble(lonlat[0]);
                                    LatLng mLatLng = new LatLng(latitude, longitude);
                                    MarkerOptions options = new MarkerOptions();
                                    options.position(mLatLng);
                                    options.visible(true);
                                    options.draggable(false);
                                    // Private stations get their own icon. The name-search branch
                                    // below draws default markers instead.
                                    if (pileBeanList.get(i).isPrivateStation()) {
                                        options.icon(BitmapDescriptorFactory.fromResource(R.mipmap.private_pile_icon));
                                    } else {
                                        options.icon(BitmapDescriptorFactory.fromResource(R.mipmap.public_pile_icon));
                                    }
                                    // The tag is the station's index in pileBeanList, and
                                    // onMarkerClick turns it back into position.
                                    mMap.addMarker(options).setTag(i);
                                }
                            } else {
                                mMap.clear();
                                ToastShow(getResources().getString(R.string.noData4SearchStation));
                            }
                            // Runs on empty results too, so the list panel empties along with the
                            // map.
                            adapter.notifyDataSetChanged();
                        } else {
                            ToastShow(getResources().getString(R.string.searchFailure));
                        }
                    } else {
                        ToastShow(getResources().getString(R.string.serverError));
                    }
                    // The dialog is dismissed for every outcome of the nearby query.
                    dismissDialog();
                } else if (msg.what == 3) {//按站名查询
                    if (Util.HTTP_STATUS_CODE == 200) {
                        if (success) {
                            pileBeanList.clear();
                            pile_item_home_xc.setVisibility(View.GONE);
                            List<StationBean> list = JSON.parseArray(json.getString("content"), StationBean.class);
                            if (list.size() > 0) {
                                searchList = new ArrayList<>();
                                pileBeanList.addAll(list);
                                searchList.addAll(list);
                                mMap.clear();
                                for (int i = 0; i < pileBeanList.size(); i++) {
                                    double latitude;
                                    double longitude;
                                    String[] lonlat = pileBeanList.get(i).getLonLat().split(",");
                                    latitude = Double.parseDouble(lonlat[1]);
                                    longitude = Double.parseDouble(lonlat[0]);
                                    LatLng mLatLng = new LatLng(latitude, longitude);
                                    MarkerOptions options = new MarkerOptions();
                                    options.position(mLatLng);
                                    options.visible(true);
                                    options.draggable(false);
                                    mMap.addMarker(options).setTag(i);
                                }
                            } else {
                                mMap.clear();
                                refreshLayout.setVisibility(View.GONE);
                                ToastShow(getResources().getString(R.string.noData4SearchStation));
                            }
                            adapter.notifyDataSetChanged();
                        } else {
                            ToastShow(getResources().getString(R.string.searchStationFailure));
                        }
                    } else {
                        ToastShow(getResources().getString(R.string.serverError));
                    }
                    dismissDialog();
                } else if (msg.what == 701) {//synchronization/token

                    if (Util.HTTP_STATUS_CODE == 200) {
                        if (success) {
                            // The whole reply is read as a SynchronizationBean and kept in
                            // Util.synchronizationBean. The stop page opens only when both csno
                            // and the station name are non-empty.
                            Util.synchronizationBean = JSON.parseObject(msg.obj.toString(), SynchronizationBean.class);
                            if (!TextUtils.isEmpty(Util.synchronizationBean.getCsno()) && !TextUtils.isEmpty(Util.synchronizationBean.getStationName())) {
                                startActivity(new Intent(mContext, AboutStopActivity.class));
                            }
                        } else {
                            // Known error codes map to their own messages, and 1300 and 1400 also
                            // call Common.setShowLoginPage. Any code not listed is shown together
                            // with its number.
                            int errorCode = json.getIntValue("errorCode");
                            switch (errorCode) {
                                case 1300:
                                    ToastShow(getResources().getString(R.string.tokenExpires));
                                    Common.setShowLoginPage();
                                    break;
                                case 1400:
                                    ToastShow(getResources().getString(R.string.cantObtainTokenInfo));
                                    Common.setShowLoginPage();
                                    break;
                                case 1403:
                                    ToastShow(getResources().getString(R.string.noAvailableCharger));
                                    break;
                                case 1405:
                                    ToastShow(getResources().getString(R.string.notSupportAppointRightNow));
                                    break;
                                case 1409:
                                    ToastShow(getResources().getString(R.string.currentOrderUnfinished));
                                    break;
                                case 1419:
                                    ToastShow(getResources().getString(R.string.noResponseAndRetryLater));
                                    break;
                                case 1423:
                                    ToastShow(getResources().getString(R.string.chargerOffline));
                                    break;
                                case 1424:
                                    ToastShow(getResources().getString(R.string.wrongChargerType));
                                    break;
                                case 1425:
                                    ToastShow(getResources().getString(R.string.invalidAPIKey));
                                    break;
                                case 1430:
                                    ToastShow(getResources().getString(R.string.chargerLockedAndContactManager));
                                    break;
                                case 1431:
                                    ToastShow(getResources().getString(R.string.elecFeeModelNotFound));
                                    break;
                                case 1432:
                                    ToastShow(getResources().getString(R.string.currentStationIsUnAvailable));
                                    break;
                                case 1437:
                                    ToastShow(getResources().getString(R.string.cantAppointOtherServerCharger));
                                    break;
                                case 1504:
                                    ToastShow(getResources().getString(R.string.prepareCheckFailure));
                                    break;
                                case 1505:
                                    ToastShow(getResources().getString(R.string.OperationTooFrequent));
                                    break;
                                case 1506:
                                    // extraData is divided by 100 for display, so "1250" shows as
                                    // 12.5 between the prefix and suffix strings.
                                    ToastShow(getResources().getString(R.string.balanceNotEnoughToChargePrefix) + Float.parseFloat(json.getString("extraData")) / 100 + getResources().getString(R.string.balanceNotEnoughToChargeSuffix));
                                    break;
                                case 1507:
                                case 1508:
                                    ToastShow(getResources().getString(R.string.appointmentNotSupport));
                                    break;
                                case 1602:
                                    ToastShow(getResources().getString(R.string.fundsAreFrozen));
                                    break;
                                default:
                                    ToastShow(getResources().getString(R.string.serverErrorCommonMsg) + "：" + errorCode);
                                    break;
                            }
                        }
                    } else {
                        ToastShow(getResources().getString(R.string.serverError));
                    }
                    dismissDialog();
                } else if (msg.what == 702) {//收藏充电站
                    if (Util.HTTP_STATUS_CODE == 200) {
                        if (success) {
                            Toast.makeText(mContext, getResources().getString(R.string.collectSuccess), Toast.LENGTH_SHORT).show();
                        } else {
                            int errorCode = json.getIntValue("errorCode");
                            switch (errorCode) {
                                case 1300:
                                    Toast.makeText(mContext, getResources().getString(R.string.tokenExpires), Toast.LENGTH_SHORT).show();
                                    Common.setShowLoginPage();
                                    break;
                                case 1400:
                                    Toast.makeText(mContext, getResources().getString(R.string.cantObtainTokenInfo), Toast.LENGTH_SHORT).show();
                                    Common.setShowLoginPage();
                                    break;
                                case 1413:
                                    Toast.makeText(mContext, getResources().getString(R.string.cantCollectMoreStations), Toast.LENGTH_SHORT).show();
                                    break;
                                case 1421:
                                    Toast.makeText(mContext, getResources().getString(R.string.alreadyCollected), Toast.LENGTH_SHORT).show();
                                    break;
                                default:
                                    Toast.makeText(mContext, getResources().getString(R.string.collectFailure), Toast.LENGTH_SHORT).show();
                                    break;
                            }
                        }
                    } else {
                        Toast.makeText(mContext, getResources().getString(R.string.serverError), Toast.LENGTH_LONG).show();
                    }
                    dismissDialog();
                } else if (msg.what == HANDLER_ACTION_UPDATE_USER_INFO) {//获取用户信息
                    if (Util.HTTP_STATUS_CODE == 200) {
                        if (success && Util.configBean != null) {
                            Log.i(TAG, "扣费后重新获取用户余额: " + json.getIntValue("balance"));
                            Util.configBean.setBalance(String.valueOf(json.getIntValue("balance")));
                        } else {
                            ToastShow(getResources().getString(R.string.getUserInfoFailure));
                        }
                    } else {
                        ToastShow(getResources().getString(R.string.serverError));
                    }
                } else if (msg.what == 401) {//获取参数
                    // Codes 401, 402 and 403 are the token replies for the nearby query, the
                    // favorites list and the name search. When Obtain returns 1 the original call
                    // runs again; otherwise the dialog is closed.
                    if (Obtain(msg.obj.toString()) == 1) {
                        ElectricPileList();
                    } else {
                        dismissDialog();
                    }
                } else if (msg.what == 402) {//获取参数
                    if (Obtain(msg.obj.toString()) == 1) {
                        ElectricFavoriteList();
                    } else {
                        dismissDialog();
                    }
                } else if (msg.what == 403) {//获取参数
                    if (Obtain(msg.obj.toString()) == 1) {
                        ElectricSearch();
                    } else {
                        dismissDialog();
                    }
                } else if (msg.what == 501) {//结算订单
                    if (Util.HTTP_STATUS_CODE == 200) {
                        // content is read before the success flag. A successful reply with an
                        // empty content object shows the paid-order error instead of opening the
                        // detail page.
                        JSONObject orderContent = json.getJSONObject("content");
                        if (success) {
                            if (orderContent.size() > 0) {
                                Intent intent = new Intent(getActivity(), ExpensesDetailActivity.class);
                                // The order id is passed to ExpensesDetailActivity as a string
                                // under the key expenseId.
                                intent.putExtra("expenseId", String.valueOf(orderContent.getLong("orderId")));
                                startActivity(intent);
                            } else {
                                ToastShow(getResources().getString(R.string.paidOrderError));
                            }
                        } else {
                            ToastShow(getResources().getString(R.string.paidOrderFailure));
                        }

                        // The user info is re-fetched after every settlement answered with HTTP
                        // 200, successful or not. Its reply (HANDLER_ACTION_UPDATE_USER_INFO) rewrites
                        // the stored balance.
                        Post(String.format(Util.URL.GET_USER_INFO, Util.configBean.getToken()), handler, HANDLER_ACTION_UPDATE_USER_INFO);
                    } else {
                        ToastShow(getResources().getString(R.string.serverError));
                        Log.e(TAG, "handleMessage: what->501, 服务器异常");
                    }
                } else if (msg.what == 502) {
                    if (Util.HTTP_STATUS_CODE == 200) {
                        if (success) {
                            JSONObject info = json.getJSONObject("info");
                            if (info.size() > 0) {
                                // Status 2 or higher opens the stop page, with showCancelMsg true
                                // only for status 5: status 3 gives false, status 5 gives true. A
                                // lower status or an empty info object sets it to true and stays
                                // on the map. This branch leaves the dialog open.
                                if (info.getIntValue("status") >= 2) {
                                    Util.showCancelMsg = info.getIntValue("status") == 5 ? true : false;
                                    startActivity(new Intent(mContext, AboutStopActivity.class));
                                } else {
                                    Util.showCancelMsg = true;
                                }
                            } else {
                                Util.showCancelMsg = true;
                            }
                        } else {
                            int errorCode = json.getIntValue("errorCode");
                            switch (errorCode) {
                                case 1300:
                                    ToastShow(getResources().getString(R.string.tokenExpires));
                                    Common.setShowLoginPage();
                                    break;
                                case 1400:
                                    ToastShow(getResources().getString(R.string.cantObtainTokenInfo));
                                    Common.setShowLoginPage();
                                    break;
                                default:
                                    ToastShow(getResources().getString(R.string.serverErrorCommonMsg) + "：" + errorCode);
                                    break;
                            }
                        }
                    } else {
                        ToastShow(getResources().getString(R.string.serverError));
                    }
                } else if (msg.what == 601) {
                    if (Util.HTTP_STATUS_CODE == 200) {
                        if (success) {
                            JSONObject info = json.getJSONObject("info");
                            if (info.size() > 0 && info.getIntValue("status") >= 2) {
                                Util.showCancelMsg = info.getIntValue("status") == 5 ? true : false;
                                startActivity(new Intent(mContext, AboutStopActivity.class));
                            } else {
                                Util.showCancelMsg = true;
                                ToastShow(getResources().getString(R.string.appointFailure));
                            }
                        } else {
                            int errorCode = json.getIntValue("errorCode");
                            switch (errorCode) {
                                case 1300:
                                    ToastShow(getResources().getString(R.string.tokenExpires));
                                    Common.setShowLoginPage();
                                    break;
                                case 1400:
                                    ToastShow(getResources().getString(R.string.cantObtainTokenInfo));
                                    Common.setShowLoginPage();
                                    break;
                                default:
                                    ToastShow(getResources().getString(R.string.serverErrorCommonMsg) + "：" + errorCode);
                                    break;
                            }
                        }
                    } else {
                        ToastShow(getResources().getString(R.string.serverError));
                    }
                    dismissDialog();
                } else if (msg.what == HANDLER_ACTION_CHECK_ORDER_STATUS) {
                    if (Util.HTTP_STATUS_CODE == 200) {
                        if (success) {
                            JSONObject info = json.getJSONObject("info");
                            // A successful sync reply with an empty info object shows the
                            // autoCloseBookOrder message in a dialog with a single dismiss button.
                            // Failed replies show nothing here.
                            if (info.size() <= 0) {
                                new AlertDialog.Builder(getActivity()).setMessage(getResources().getString(R.string.autoCloseBookOrder)).setTitle(getResources().getString(R.string.tipsTitle)).setNegativeButton(getResources().getString(R.string.getIt), null).create().show();
                            }
                        }
                    }
                }
            } catch (Exception e) {
                // Any exception in parsing or in a branch logs the code and the raw reply, shows
                // the network message and closes the dialog.
                Log.i(TAG, msg.what + "/" + msg.obj.toString());
                ToastShow(getResources().getString(R.string.networkShakes));
                dismissDialog();
            }
        }
    };

    @Override
    public void onMapReady(GoogleMap googleMap) {
        // Only stores the map and its listeners. Markers and the camera position come later from
        // the handler and from enableMyLocation.
        mMap = googleMap;
        mMap.setOnMyLocationButtonClickListener(this);
        mMap.setOnMapClickListener(this);
        mMap.setOnMarkerClickListener(this);
    }

    /**
     * Enables the My Location layer if the fine location permission has been granted.
     */
    private void enableMyLocation() {
        // 1. Check if permissions are granted, if so, enable the my location layer
        if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // Do not have permissions, request them now
            EasyPermissions.requestPermissions(this, "", MY_PERMISSIONS_REQUEST_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
            // After a permission request the method stops here. onPermissionsGranted calls it
            // again once the user grants the permission.
            return;

        }
        // Everything below is skipped while mMap is null, including the station query.
        if (mMap != null) {
            // Access to the location has been granted to the app.
            mMap.setMyLocationEnabled(true);
            //进来就打开当前位置
            LocationAvailability locationAvailability = LocationServices.FusedLocationApi.getLocationAvailability(mGoogleApiClient);
            // Uses the fused provider's last known fix when location is reported available. No new
            // fix is requested here.
            if (locationAvailability != null && locationAvailability.isLocationAvailable()) {
                mLastLocation = LocationServices.FusedLocationApi.getLastLocation(mGoogleApiClient);
                if (mLastLocation != null) {
                    // The shared Util coordinates feed the userLonLat parameter of every station
                    // query and the distance shown on the station card.
                    Util.currentlatitude = mLastLocation.getLatitude();
                    Util.currentlongitude = mLastLocation.getLongitude();
                    LatLng latLng = new LatLng(mLastLocation.getLatitude(), mLastLocation.getLongitude());
                    // Centers the camera on the fix at zoom level 15.
                    mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 15));
                }
            }
            // The first nearby query runs even without a fix, using whatever Util.currentlatitude
            // and Util.currentlongitude hold at that point.
            ElectricPileList();
            mMap.getUiSettings().setZoomControlsEnabled(true);
            // The map toolbar and the tilt and rotate gestures are turned off; the zoom controls
            // and the my-location button stay on.
            mMap.getUiSettings().setMapToolbarEnabled(false);
            mMap.getUiSettings().setTiltGesturesEnabled(false);
            mMap.getUiSettings().setRotateGesturesEnabled(false);
            mMap.getUiSettings().setMyLocationButtonEnabled(true);
        }
    }

    /**
     * EasyPermission 已通过的回调
     * @param requestCode 请求码
     * @param perms 许可
     */
    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        if (requestCode == MY_PERMISSIONS_REQUEST_LOCATION) {
            // Only the location request code is handled. Granting re-enters enableMyLocation,
            // which now passes the permission check.
            enableMyLocation();
            ToastShow(getResources().getString(R.string.locationRequestSuccess));
        }
    }

    /**
     * EasyPermission 拒否回调
     * @param requestCode 请求码
     * @param perms 请求的权限
     */
    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        // On denial only a message is shown. enableMyLocation does not run, so no station query
        // starts from this path.
        if (requestCode == MY_PERMISSIONS_REQUEST_LOCATION) {
            //申请失败
            ToastShow(getResources().getString(R.string.locationRequestFailure));
        }
    }

    @Override
    public boolean onMyLocationButtonClick() {
        // Returning false lets the map apply its default behavior of moving the camera to the
        // user's location.
        return false;
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // Shows the station card and reads the marker's tag back into position. Returning false
        // keeps the map's default marker behavior of centering on the marker and opening its info
        // window, if it has one.
        pile_item_home_xc.setVisibility(View.VISIBLE);
        position = Integer.parseInt(marker.getTag().toString());
        isPrivateStationView(position);
        return false;
    }

    private void isPrivateStationView(int p) {
        // Fills the station card from pileBeanList at index p. A missing name or address shows as
        // empty text.
        if (!TextUtils.isEmpty(pileBeanList.get(p).getStationName())) {
            pile_title_home.setText(pileBeanList.get(p).getStationName());
        } else {
            pile_title_home.setText("");
        }

        if (!TextUtils.isEmpty(pileBeanList.get(p).getAddr())) {
            pile_address_home.setText(pileBeanList.get(p).getAddr());
        } else {
            pile_address_home.setText("");
        }
        String[] lonlat = pileBeanList.get(p).getLonLat().split(",");
        // The distance is Util.gps2m's value divided by 1000.0 with "km" appended, so 2350 shows
        // as "2.35km". Latitude is passed first, so the stored "longitude,latitude" pair is
        // swapped.
        pile_distance_home.setText(Util.gps2m(Double.parseDouble(lonlat[1]), Double.parseDouble(lonlat[0]), Util.currentlatitude, Util.currentlongitude) / 1000.0 + "km");
        //是否是私享桩
        if (pileBeanList.get(p).isPrivateStation()) {
            // Private stations hide the power and type row, both price rows and the navigation and
            // appointment row; public stations show all four.
            lltPowerAndType.setVisibility(View.GONE);
            lltOnePhasePrice.setVisibility(View.GONE);
            lltThreePhasePrice.setVisibility(View.GONE);
            lltNavAndAppointment.setVisibility(View.GONE);
        } else {
            lltPowerAndType.setVisibility(View.VISIBLE);
            lltOnePhasePrice.setVisibility(View.VISIBLE);
            lltThreePhasePrice.setVisibility(View.VISIBLE);
            lltNavAndAppointment.setVisibility(View.VISIBLE);
            //最大输出功率
            tvMaxOutputPower.setText(String.format(getResources().getString(R.string.max_output_power), pileBeanList.get(p).getMaxOutputPower() + ""));
            //充电桩充电类型
            tvContactType.setText(String.format(getResources().getString(R.string.contact_type), pileBeanList.get(p).getContactType()));
            //单相每度电费
            tvOnePhasePrice.setText(Util.convertMoney(mContext, String.valueOf(pileBeanList.get(p).getOnePhasePrice())) + getResources().getString(R.string.one_phase_price));
            //直流充电桩
            tvDcChargerNum.setText(String.format(getString(R.string.dc_charger_free_num), pileBeanList.get(p).getDcChargerFreeNum() + " / " + pileBeanList.get(p).getDcChargerTotalNum()));
            //三相每度电费
            tvThreePhasePrice.setText(Util.convertMoney(mContext, String.valueOf(pileBeanList.get(p).getThreePhasePrice())) + getString(R.string.three_phase_price));
            //交流充电桩
            tvAcChargerNum.setText(String.format(getString(R.string.ac_charger_free_num), pileBeanList.get(p).getAcChargerFreeNum() + " / " + pileBeanList.get(p).getAcChargerTotalNum()));
        }
    }

    @Override
    public void getAppointment() {
        // Starts a countdown of Util.COUNTDOWN milliseconds with one-second ticks. Both callbacks
        // are empty, and getCustomMessage(5) cancels the timer.
        countDownTimer = new CountDownTimer(Util.COUNTDOWN, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
            }
        }.start();
    }

    @Override
    public void getOrder(int order) {
        // Order 1 asks the server to settle the current order, using the token and the order id
        // from Util.synchronizationBean, unless Util.orderListShowed is set. The reply arrives as
        // what 501.
        if (order == 1) {
            if (!Util.orderListShowed) {
                List<NameValuePair> params = new ArrayList<NameValuePair>();
                params.add(new BasicNameValuePair("token", Util.configBean.getToken()));
                params.add(new BasicNameValuePair("orderId", String.valueOf(Util.synchronizationBean.getOrderId())));
                Log.i(TAG, "getOrder is coming: ->" + Util.synchronizationBean.getOrderId());
                Post(Util.URL.EXPENSES_CLEARING, params, handler, 501);
            }
        } else if (order == 3) {
            // Order 3 closes the list, filter and search overlays and empties the search box. That
            // setText("") also fires textWatcher, which reloads the nearby stations without the
            // dialog.
            refreshLayout.setVisibility(View.GONE);
            isPileListShow = 0;
            pileFilter.setVisibility(View.GONE);
            isFilterShow = 0;
            re_pile_search_bg.setVisibility(View.GONE);
            searchint = 0;

            clear_search.setVisibility(View.INVISIBLE);
            searchContent.setText("");
        }
    }

    @Override
    public void getCustomMessage(int message) {
        // Message 5 stops the appointment countdown, closes the dialog and opens the stop page
        // when sync data exists.
        if (message == 5) {
            if (countDownTimer != null) {
                countDownTimer.cancel();
                countDownTimer = null;
            }
            dismissDialog();
            if (Util.synchronizationBean != null) {
                startActivity(new Intent(mContext, AboutStopActivity.class));
            }
        } else if (message == 44) {
            Log.i(TAG, "getCustomMessage -> 44");
            // The sync check (HANDLER_ACTION_CHECK_ORDER_STATUS) only runs while showCancelMsg is
            // true. That flag is set by the status handling of what codes 502 and 601.
            if (Util.showCancelMsg) {
                Post(String.format(Util.URL.USERS_SYNC, Util.configBean.getToken()), null, handler, HANDLER_ACTION_CHECK_ORDER_STATUS);
            }
        } else if (message == 108) {
            // Message 108 settles with the token only, without the order id that getOrder(1)
            // sends. The reply goes to the same what 501 branch.
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new BasicNameValuePair("token", Util.configBean.getToken()));
            Post(Util.URL.EXPENSES_CLEARING, params, handler, 501);
        } else if (message == 109) {
            // Message 109 stores isCharge as false and then hands order 1 to Common, the value
            // getOrder treats as a settlement request.
            Util.saveBooleanValueToSharedPreferences(mContext, "isCharge", false);
            Common.setOrder(1);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.gmap_set_charge:
                // Turning fast on also turns available off, and gmap_set_current does the reverse,
                // so the two are never both 1 after a tap.
                if (fast == 0) {
                    set_charge.setImageResource(R.mipmap.set_open);
                    fast = 1;
                    if (available == 1) {
                        set_current.setImageResource(R.mipmap.set_down);
                        available = 0;
                    }
                } else {
                    set_charge.setImageResource(R.mipmap.set_down);
                    fast = 0;
                }
                // With all three filters off, no request is made and the list and markers are
                // emptied directly. Otherwise the nearby query reruns with the new filters.
                if (available == 0 && fast == 0 && slow == 0) {
                    pileBeanList.clear();
                    mMap.clear();
                } else {
                    ElectricPileList();
                }

                break;
            case R.id.gmap_set_current:
                // Example: starting from the defaults available 0, fast 1, slow 1, a tap here
                // gives available 1 and fast 0, and the query sends 1, 1 and 1.
                if (available == 0) {
                    set_current.setImageResource(R.mipmap.set_open);
                    available = 1;
                    if (fast == 1) {
                        set_charge.setImageResource(R.mipmap.set_down);
                        fast = 0;
                    }
                } else {
                    set_current.setImageResource(R.mipmap.set_down);
                    available = 0;

                }
                if (available == 0 && fast == 0 && slow == 0) {
                    pileBeanList.clear();
                    mMap.clear();
                } else {
                    ElectricPileList();
                }
                break;
            case R.id.gmap_slow_charger:
                // The slow filter toggles on its own and never changes the other two.
                if (slow == 0) {
                    im_slowCharger.setImageResource(R.mipmap.set_open);
                    slow = 1;
                } else {
                    im_slowCharger.setImageResource(R.mipmap.set_down);
                    slow = 0;
                }
                if (available == 0 && fast == 0 && slow == 0) {
                    pileBeanList.clear();
                    mMap.clear();
                } else {
                    ElectricPileList();
                }
                break;
            case R.id.gmap_pile_more:
                // Opens the list panel and closes the other overlays. With no stations loaded, the
                // panel is closed again at once and its flag reset.
                if (isPileListShow == 0) {
                    refreshLayout.setVisibility(View.VISIBLE);
                    isPileListShow = 1;
                    pileFilter.setVisibility(View.GONE);
                    isFilterShow = 0;
                    pile_item_home_xc.setVisibility(View.GONE);
                    re_pile_search_bg.setVisibility(View.GONE);
                    searchint = 0;
                    if (pileBeanList.size() == 0) {
                        refreshLayout.setVisibility(View.GONE);
                        isPileListShow = 0;
                    }

                } else {
                    refreshLayout.setVisibility(View.GONE);
                    isPileListShow = 0;
                }
                break;
            // Emptying the box here also fires textWatcher, which reloads the nearby stations
            // without the dialog.
            case R.id.gmap_iv_clear_search_content:
                //清理搜索框内容
                searchContent.setText("");
                clear_search.setVisibility(View.INVISIBLE);
                break;
            case R.id.gmap_pile_navigation_bar:
                drawer.openDrawer(GravityCompat.START);
                break;
            case R.id.llt_setting:
                // Settings open only when Util.checkLoginStatus reports a login.
                if (Util.checkLoginStatus()) {
                    startActivity(new Intent(mContext, UserSettingAcitivy.class));
                } else {
                    ToastShow(getResources().getString(R.string.pleaseLogin));
                }
                break;
            case R.id.tv_support:
                // The drawer closes before the support dialog opens over the map.
                drawer.closeDrawer(GravityCompat.START);
                showSupportDialog(mContext);
                break;
            case R.id.tv_aboout_mucharging:
                // Each drawer link opens a fixed web page in whatever app handles ACTION_VIEW.
                Intent intentAbout = new Intent(Intent.ACTION_VIEW);
                intentAbout.setData(Uri.parse("http://www.company.example/about.html"));
                startActivity(intentAbout);
                break;
            case R.id.tv_faq:
                Intent intentFaq = new Intent(Intent.ACTION_VIEW);
                intentFaq.setData(Uri.parse("http://www.company.example/faq.html"));
                startActivity(intentFaq);
                break;
            case R.id.tv_our_projects:
                Intent intentPro = new Intent(Intent.ACTION_VIEW);
                intentPro.setData(Uri.parse("http://www.company.example/project.html"));
                startActivity(intentPro);
                break;
            case R.id.tv_ev_charging_services:
                Intent intentService = new Intent(Intent.ACTION_VIEW);
                intentService.setData(Uri.parse("http://www.company.example/services.html"));
                startActivity(intentService);
                break;
            case R.id.tv_service_enquiry:
                Intent intentServiceE = new Intent(Intent.ACTION_VIEW);
                intentServiceE.setData(Uri.parse("http://www.company.example/service-inquiry.html"));
                startActivity(intentServiceE);
                break;
            case R.id.gmap_pile_set:
                // Opens the filter panel after closing the list, the station card and the search
                // background, or closes it if it is already open.
                if (isFilterShow == 0) {
                    refreshLayout.setVisibility(View.GONE);
                    isPileListShow = 0;
                    pile_item_home_xc.setVisibility(View.GONE);
                    re_pile_search_bg.setVisibility(View.GONE);
                    searchint = 0;

                    pileFilter.setVisibility(View.VISIBLE);
                    isFilterShow = 1;
                } else {
                    pileFilter.setVisibility(View.GONE);
                    isFilterShow = 0;
                }
                break;
            // Uses the station at position, the last tapped marker. The stored
            // "longitude,latitude" pair is reversed into the latitude,longitude order of the
            // google.navigation URI.
            case R.id.btnNavigation:
                //跳转导航
                String[] lonlat = pileBeanList.get(position).getLonLat().split(",");
                // The maps app is launched only when Util.isAppAvailable reports it, and
                // setPackage sends the intent to that app alone.
                if (Util.isAppAvailable(mContext, "com.google.android.apps.maps")) {
                    Uri gmmIntentUri = Uri.parse("google.navigation:q=" + Double.parseDouble(lonlat[1]) + "," + Double.parseDouble(lonlat[0]));
                    Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
                    mapIntent.setPackage("com.google.android.apps.maps");
                    startActivity(mapIntent);
                } else {
                    ToastShow(getResources().getString(R.string.openGoogleMapFailure));
                }

                break;
            // Passes the selected station's id to AppointmentActivity under the key stationId.
            case R.id.btnAppointment:
                //跳转到预约界面
                startActivity(new Intent(mContext, AppointmentActivity.class).putExtra("stationId", pileBeanList.get(position).getStationId()));
                break;
            default:
                break;
        }
    }

    /**
     * hideOverlays hides every overlay on the map and resets each matching flag. A map click uses it to
     * return to the plain map.
     */
    public void hideOverlays() {
        pileFilter.setVisibility(View.GONE);
        isFilterShow = 0;
        refreshLayout.setVisibility(View.GONE);
        isPileListShow = 0;
        re_pile_search_bg.setVisibility(View.GONE);
        searchint = 0;
        pile_item_home_xc.setVisibility(View.GONE);
    }

    @Override
    public void onMapClick(LatLng latLng) {
        // A tap on the map itself closes every overlay; marker taps go to onMarkerClick instead.
        hideOverlays();
    }

    /**
     * Watcher attached in initView. Only onTextChanged does anything.
     */
    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            String itemName = s.toString();
            // The clear button shows when the text is non-empty and the change starts at index 0,
            // as when typing the first letter into an empty box. Once the text is empty again, the
            // nearby query reruns without the dialog and the list panel closes.
            if (itemName.length() > 0 && start == 0) {
                //显示清空按钮
                clear_search.setVisibility(View.VISIBLE);
            } else if (itemName.length() == 0) {
                isClear = true;
                isPileListShow = 0;
                clear_search.setVisibility(View.INVISIBLE);
                ElectricPileList();
                refreshLayout.setVisibility(View.GONE);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    @Override
    public void onConnected(@Nullable Bundle bundle) {

        // Location setup waits for the API client. Each reconnect after onStop runs it again,
        // including another station query.
        enableMyLocation();
    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

    }

    /**
     * Runs on every view creation. It asks the Play app update manager for update info, and the
     * answer arrives on a listener, so the dialog can appear after the map is already showing.
     */
    void checkAppUpdate() {
        // 创建升级管理器
        AppUpdateManager appUpdateManager = AppUpdateManagerFactory.create(mContext);

        // 获取有关update 是否可用的信息。
        Task<AppUpdateInfo> appUpdateInfoTask = appUpdateManager.getAppUpdateInfo();

        // 检查更新是否可用并且允许的类型。
        appUpdateInfoTask.addOnSuccessListener(appUpdateInfo -> {

            // 有可用更新且允许立即更新时弹窗
            if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE
                    && appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)) {

                // The dialog appears only when an update is available and an immediate update is
                // allowed. Its message includes the available version code.
                new CustomDialog.Builder(getActivity())
                        .setMessage(getResources().getString(R.string.newVersion) + "：" + appUpdateInfo.availableVersionCode() + "\r\n" + getResources().getString(R.string.feature) + "：fix bug")
                        .setTitle(getResources().getString(R.string.foundNewVersion))
                        .setPositiveButton(getResources().getString(R.string.updateNow), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                try {
                                    // Starts Play's immediate update flow from the hosting
                                    // activity with request code 10086. A failure to send its
                                    // intent is only printed.
                                    appUpdateManager.startUpdateFlowForResult(
                                            appUpdateInfo,
                                            AppUpdateType.IMMEDIATE,
                                            getActivity(),
                                            10086);
                                } catch (IntentSender.SendIntentException e) {
                                    e.printStackTrace();
                                }
                            }
                        })
                        .setNegativeButton(getResources().getString(R.string.later), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                        .create().show();
            }
        });
    }

    /**
     * Static, so it needs only a Context. It builds a two-button dialog from R.layout.dialog with
     * the hotline title and number; Cancel dismisses it, and the OK button dismisses it and then
     * calls callPhone.
     */
    public static void showSupportDialog(Context mContext) {
        final Dialog mDialog;
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog, null);
        mDialog = new Dialog(mContext, R.style.Dialog);
        mDialog.setContentView(view);
        TextView title = view.findViewById(R.id.tvTitle);
        TextView tvContent = view.findViewById(R.id.tvContent);
        TextView tvCancel = view.findViewById(R.id.tvCancel);
        TextView tvOk = view.findViewById(R.id.tvOk);
        title.setText(mContext.getString(R.string.emergency_hotlin));
        tvContent.setText("+000 55501234");
        tvCancel.setText(mContext.getString(R.string.cancel));
        tvOk.setText(mContext.getString(R.string.call_now));

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });

        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
                // The dialog is dismissed before the dialer starts, so it is not left behind the
                // dialer.
                callPhone(mContext, "00055501234");
            }
        });
        mDialog.show();
    }

    public static void callPhone(Context mContext, String phoneNumber) {
        // ACTION_DIAL only opens the dialer with the number filled in; the user still places the
        // call, so no call permission is needed.
        Intent intent = new Intent(Intent.ACTION_DIAL);
        intent.setData(Uri.parse("tel:" + phoneNumber));
        mContext.startActivity(intent);
    }
}
