package cn.torrerex.charge.mu.common;

import android.os.Environment;

import java.io.File;

/**
 * Shared string codes. They are Strings, so compare them with equals, never ==.
 */
public class Constants {
    /**
     * Computed once when the class loads, from the external storage root plus an "TorreRex" folder.
     */
    public static final String IMG_PATH = Environment.getExternalStorageDirectory().getPath() + File.separator + "TorreRex";
    public static final String IMAGE_FILE_NAME = "temp_photo.jpeg";
    public static final String IMAGE_CROP = "photo_crop.jpeg";

    /**
     * Result codes and status names are matched as exact text, including case and spelling.
     */
    public static final String API_SYS_NOSETTLEMENT_ORDER_EXIST = "2008";//有未支付的订单
    public static final String BOOKED = "BOOKED"; //桩状态--预约
    public static final String REFUND_APPLICATION_EXIST = "2009";//有退款申请在进行中
    public static final String BALANCE_LOW = "1506";//账号余额不足
    public static final String FREE = "FREE"; //桩状态--空闲
    public static final String FAULT = "FAULT"; //桩状态--故障
    public static final String CHARGING = "CHARGING"; //桩状态--充电中
    public static final String CARPORT_TYPE_PRIVATE = "PRIVATE_CARPORT";//车位类型--私用
    public static final String CARPORT_TYPE_PUBLIC = "PUBLIC_CARPORT";//车位类型--公用
    public static final String PARK = "PARK"; //车位使用中
    public static final String SCORE_CHANGE_TYPE_ADD = "SOCRE_ADD";//积分变化类型--积分增加
    public static final String SCORE_CHANGE_TYPE_EXCHANGE = "SCORE_EXCHANGE";//积分变化类型--积分兑换
    public static final String SLOW_CHARGER = "SLOW"; //慢充
    public static final String FAST_CHARGER = "FAST"; //快充
    public static final String APPLICATION_TYPE_SHARE = "SHARE";//共享停车位
    public static final String APPLICATION_TYPE_BUILD = "BUILD";//申请新建停车位
    public static final String SP_API_KEY = "YOUR_SP_API_KEY";

}
