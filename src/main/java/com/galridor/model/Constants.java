/*
 * Shared values for the app: keys for stored settings and intent extras, data file names, request
 * codes for activity results, number and date patterns, layout sizes and status codes. A few
 * fields are static but not final, so any code can change them and every reader in the process
 * sees the change. FILE_NAME_DANGKY is built by getDangKy when the class is initialised.
 */
package com.galridor.model;

import android.os.Vibrator;

public class Constants {
	/**
	 * Values are stored and read back under these key strings. If a key's text changes, values
	 * saved under the old text are no longer found.
	 */
	public static final String CONFIG_FAST_LINE = "fast_config_line";
	public static final String CONFIG_FAST_PATH = "fast_config_path";
	public static final String CONFIG_LAST_PROJECT = "last_project_name";
	public static final String CONFIG_CALIBRATED = "configcalibrated";
	public static final String CONFIG_HEQUYCHIEU_ELIPSOID = "hequychieuelipsoid";
	public static final String CONFIG_HEQUYCHIEU_DATUM = "hequychieudatum";
	public static final String CONFIG_DOLECH_X = "dolechx";
	public static final String CONFIG_DOLECH_Y = "dolechy";
	
	public static final String CONFIG_ELIPSOLIT = "elipsoit";
	public static final String CONFIG_ELIPSOID_A = "configelipsoida";
	public static final String CONFIG_ELIPSOID_F = "configelipsoidf";
	public static final String CONFIG_STATELLITE = "configstatellite";
	
	/**
	 * Seven datum keys, matching DatumDTO's three shifts, three rotations and scale.
	 */
	public static final String CONFIG_DATUM_DX = "configdatumdx";
	public static final String CONFIG_DATUM_DY = "configdatumdy";
	public static final String CONFIG_DATUM_DZ = "configdatumdz";
	public static final String CONFIG_DATUM_WX = "configdatumwx";
	public static final String CONFIG_DATUM_WY = "configdatumwy";
	public static final String CONFIG_DATUM_WZ = "configdatumwz";
	public static final String CONFIG_DATUM_M  = "configdatumm";
	
	public static final String CONFIG_PROJCS_NAME = "projcsname";
	public static final String CONFIG_MUICHIEU = "muichieu";
	public static final String CONFIG_SCALE_FACTOR = "scalefactor";
	public static final String CONFIG_DOCAO_MUCNUOCBIEN = "docaomuocnuocbien";
	
	/**
	 * Keys for degree, minute and second, the same three parts that KinhTuyenTrucDTO holds.
	 */
	public static final String CONFIG_KINHTUYENTRUC_DO = "kinhtuyentrucDo";
	public static final String CONFIG_KINHTUYENTRUC_PHUT = "kinhtuyentrucPhut";
	public static final String CONFIG_KINHTUYENTRUC_GIAY = "kinhtuyentrucGiay";
	public static final String CONFIG_GPS_PROVIDER_TYPE = "configgpsprovidertype";
	
	public static final String CONFIG_MOCCANTIM_X = "moccantimX";
	public static final String CONFIG_MOCCANTIM_Y = "moccantimY";
	public static final String CONFIG_MOCCANTIM_L = "moccantimL";
	public static final String CONFIG_MOCCANTIM_B = "moccantimB";

	public static final String CONFIG_SHOWLINE = "showLine";
	
	public static final String CONFIG_AZIMUTH = "azimuth";
	public static final String CONFIG_TYPEDEGREE = "kieuhhienthiDegree";
	public static final String CONFIG_COORDIXY = "kieuhhienthiXY";
	public static final String CONFIG_FAST = "use_fastconfig";
	
	public static final String CONFIG_UNIT_DAI_NAME = "unitdainame";
	public static final String CONFIG_UNIT_DAI_VALUE = "unitdaivalue";
	public static final String CONFIG_UNIT_G_NAME = "unitgocname";
	public static final String CONFIG_UNIT_G_VALUE = "unitgocvalue";
	public static final String CONFIG_CHUKY = "chuky_phut";
	
	public static final String ERROR_STRING = "error";
	
	/**
	 * Keys for intent extras; the sender and the receiver must use the same constant.
	 */
	public static final String INTENT_FROM_LACDUONG = "fromlacduong";
	public static final String INTENT_FROM_VEDUONGDI = "fromveduongdi";	
	public static final String INTENT_LAT = "intent_lat";
	public static final String INTENT_LON = "intent_lon";
	public static final String INTENT_ACCURACY = "intent_accu";
	
	/**
	 * Text written to files for boolean values.
	 */
	public static final String TRUE_STRING_IN_FILE = "true";
	public static final String FALSE_STRING_IN_FILE = "false";
	
	public static final String LOCAL_SETUP_ELIPSOIT_WGS84 = "WGS84";
	public static final String LOCAL_SETUP_HEQUYCHIEU_WGS84 = "WGS84";
	
	public static final String LOCAL_SETUP_MUICHIEU_3 = "3";
	public static final String LOCAL_SETUP_MUICHIEU_6 = "6";
	public static final String HEQUYCHIEU_OTHER = "-Other-";
	
	
	/**
	 * Data file names. FILE_NAME_LIST_KTT is the file that KinhTuyenTrucUpdateActivity reads and
	 * rewrites.
	 */
	public static final String FILE_NAME_LIST_DATUM = "listdatum.txt";
	public static final String FILE_PATH_DATA_LIST_FULL = "datum/datum_full.txt";
	public static final String FILE_NAME_LIST_ELIPSOID = "listelipsoid.txt";
	public static final String FILE_NAME_LIST_GEO_COMPASS = "listgeocompass.txt";
	public static final String FILE_NAME_LIST_MOC = "listMoc.wpl";
	public static final String FILE_NAME_LIST_LD = "listLD.wpl";
	public static final String DATABASE_NAME = "xcompass.db";
	public static final int DATABASE_VERSION = 10;
	
	public static final String FILE_NAME_LIST_KTT = "listktt.txt";
	/**
	 * As DecimalFormat patterns, each 0 is a forced digit: "0000000" turns 42 into 0000042, and
	 * "0000000.000" turns 42.5 into 0000042.500.
	 */
	public static final String PATTERN_NUMBER = "0000000";
	public static final String PATTERN_NUMBER_DOUBLE = "0000000.000";
	public static final String PATTERN_NUMBER_DOUBLE_BL = "0.00";
	public static final String PATTERN_NUMBER_DOUBLE_BL_DECIMAL = "0.0000000";
	public static final String PATTERN_NUMBER_INPUT = "0";
	
	public static final String PATTERN_NUMBER_SAISO = "0";
	public static final String PATTERN_NUMBER_0H00 = "0.00";
	public static final String PATTERN_NUMBER_GIAY = "0.0";
	public static final String PATTERN_NUMBER_DOCAO = "0.00";

	
	/**
	 * Provider type values: 0 for GPS and 1 for AGPS.
	 */
	public static final int GPS_PROVIDER = 0;
	public static final int AGPS_PROVIDER = 1;
	
	/**
	 * Request codes must stay distinct because onActivityResult tells results apart by them.
	 * KinhTuyenTrucUpdateActivity acts on REQUEST_CODE_KINHTUYEN_TRUC_DETAIL when the result is OK
	 * and checks REQUEST_CODE_SETUP when it is cancelled.
	 */
	public static final int REQUEST_CODE_DATMOC = 1001;
	public static final int REQUEST_CODE_SETUP = 1002;
	public static final int REQUEST_SHOW_IMAGE = 1003;
	public static final int REQUEST_OPEN_FILE = 1005;
	public static final int REQUEST_CODE_INPUT_SIMPLE = 1006;
	public static final int REQUEST_CODE_HEQUYCHIEU_KHAC_DATUM = 1008;
	public static final int REQUEST_CODE_KINHTUYEN_TRUC = 1009;

	public static final int REQUEST_CODE_KINHTUYEN_TRUC_DETAIL = 1010;
	public static final int REQUEST_CODE_HEQUYCHIEU_KHAC_ELIPSOID = 1011;
	public static final int REQUEST_CODE_INPUT_SIMPLE_OLD = 1012;
	public static final int REQUEST_CODE_INPUT_SIMPLE_NEW = 1013;
	public static final int REQUEST_CODE_DANGKY = 1014;
	
	/**
	 * Set by getDangKy during class initialisation. getDangKy reads no other static field, so this
	 * field's position among the others does not matter.
	 */
	public static final String FILE_NAME_DANGKY = getDangKy();
	
	public static final int NOTIFICATION_ID = 1;
	public static final int LEFT_MARGINE = 10;
	public static final int TOTAL_CHAR = 23;
	public static final int LINE_SPACE = 18;
	public static final int PADDING = 15;
	public static final int TAB_BAR_HEIGHT = 25; 
	
	public static final String KEY_IS_CALC_S = "keyIsCalcS";
	public static final String SAMPLE_PROJECT = "Sample_Project";
	public static final String START_CHARACTER = "@";
	public static final int SIZE_IMAGE_COMPASS = 280;
	public static final int SIZE_IMAGE_DEGREE_TOOL_W = 280;
	public static final int SIZE_IMAGE_DEGREE_TOOL_H = 500;
	public static final int SIZE_IMAGE_MAN_ON_MAP_HEIGHT = 43;
	
	public static final int SIZE_TEXT_BIG = 18;
	public static final int SIZE_TEXT_SMALL = 12;
	public static final int SIZE_IMAGE_SAVE_BUTTON = 64;
	
	/**
	 * Angle display types, numbered 0 to 2.
	 */
	public static final int TYPE_DEGREE = 0;
	public static final int TYPE_RADIAN = 1;
	public static final int TYPE_S_AMERICA = 2;
	
	/**
	 * The GPS signal states and the run states are each numbered from 0, so a value only has
	 * meaning within its own group.
	 */
	public static final int GPS_GOOD_STATUS = 0;
	public static final int GPS_BAD_STATUS = 1;
	public static final int GPS_OFF_STATUS = 2;
	
	public static final int STOP_STATUS = 0;
	public static final int RUNNING_STATUS = 1;
	public static final int PAUSE_STATUS = 2;
	
	/**
	 * 24 × 60 × 60 × 1000 = 86,400,000, one day in milliseconds. The product is computed in int
	 * and stays well below 2,147,483,647 before it is widened to long.
	 */
	public static final long MAX_LOOP_TIME = 24 * 60 * 60 * 1000;
	public static final double MIN_DISTANCE = 25;
	
	public static final String PREFS_NAME = "MyPrefsFile";
	public static final String KEY_FIRST_TIME = "keyfirsttime";
	public static final String KEY_LIST_ITEMS = "listItems";
	
	public static final boolean APPOTA_STORE = false;
	
	public static final int TIME_ALERT = 3;
	public static final int TIME_ALERT_OUT = 7;
	
	public static final int MAX_POINT_FOR_FREE = 4;
	
	public static final String KEY_PAYMENT_STATUS = "KEY_PAYMENT_STATUS";
	
	/**
	 * Static and not final, so it is null until some code assigns it and is then shared by the
	 * whole process.
	 */
	public static Vibrator vibrator;
	
	/**
	 * final fixes only the array reference; any code can still change its elements.
	 */
	public static final char[] connection = { 'a', 'c', 'm', 'e', 'c', 'o' };

	/**
	 * Mutable and starting at 0, while UNIT_LENGHT_STRING beside it is final.
	 */
	public static int UNIT_LENGHT = 0;
	public static final String UNIT_LENGHT_STRING = "m";
	/**
	 * Not final, so this value can be reassigned at run time, and code that reads it later sees
	 * the new value.
	 */
	public static String GPS_FILTER = "com.galridor.GPS_LOCATION";
	/**
	 * As a SimpleDateFormat pattern, hh is a 12-hour hour with no am/pm field. A morning time and
	 * an afternoon time with the same hour and minute therefore give the same text.
	 */
	public static final String DATE_FORMAT = "ddMMyy_hhmmss";
	
    public static final String INTENT_OBJECT_PARAM_FILE_NAME_CALC_S = "filename_calc_s";
    public static final String INTENT_OBJECT_PARAM_FROM_LIST_MOC = "fromlistmoc";
    /**
     * Each extension includes its leading dot. These fields are not final, so they can be
     * reassigned.
     */
    public static String EXTEND_FILE_MEA = ".mea";
    public static String EXTEND_FILE_CALC = ".calc";
    public static String EXTEND_FILE_WPL = ".wpl";
    
    public static String EXTEND_POINT_NAME_CALCS = "(-)";
    
    /**
     * The old and new keys carry the edited KinhTuyenTrucDTO between the update list and its
     * detail screen.
     */
    public static final String INTENT_OBJECT_PARAM_KTT_OLD = "kttold";
    public static final String INTENT_OBJECT_PARAM_KTT_NEW = "kttnew";
    
    /**
     * Appends the characters one at a time to build the file name stored in FILE_NAME_DANGKY.
     */
    private static String getDangKy() {
    	char fileName[] = { 'd', 'a', 'n', 'g', 'k', 'y', '.', 't', 'x', 't' };
	    String rt = "";
	    for (int i = 0; i < fileName.length; i++) {
	    	rt += fileName[i];
	    }
	    return rt;
    }
}
