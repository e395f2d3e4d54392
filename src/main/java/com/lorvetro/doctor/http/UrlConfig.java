package com.lorvetro.doctor.http;

/**
 * Backend URLs of the Volley requests. The services sit under their context paths: /doctor (doctor
 * platform), /nc (appointments), /hlwyy-new (internet hospital: prescriptions, checks), /mom
 * (patient records), /sns_doctor (doctor circles), /sns (patient circles) and /UserPlatform
 * (accounts). Each URL names the server that the literal URLs beside its callers name for the same
 * service (the screen that calls it, or the screens of the same feature when the caller names none).
 * <p>
 * Constants that end with "/" take an id appended by the caller; constants that end with "=" take
 * a query value appended by the caller; the others get their parameters from ApiParams.
 * The get*Url methods build complete GET URLs with their query string.
 */
public class UrlConfig {

    /** doctor platform of the login screen (LoginActivity) */
    private static final String PLATFORM = "https://www.platform.example:8686";
    /** network-clinic visits (DiagnosisCompletedActivity) */
    private static final String CLINIC = "http://www.clinic.example:8686";
    /** RongYunIMActivity, HandlerUploadCheckReportDetailsActivity, CircleGroupChildViewHolder */
    private static final String HOSPITAL = "https://www.hospital.example:8686";
    /** prescription screens (ChuFangActivity) */
    private static final String RECIPE = "http://recipe-server.example:8686";
    /** graphic-inquiry prescription screen (WeinXinChuFangActivity) */
    private static final String API_HOSPITAL = "http://api.hospital.example:8686";
    /** the workbench (NewsFragment) */
    private static final String INQUIRY = "http://inquiry.example:8686";
    /** patients (SuffererDetailInfoActivity) */
    private static final String REPORTS = "http://reports.example:8686";
    /** a patient's health file (InquiryHealthFileManagementActivity) */
    private static final String HOSPITAL_PORTAL = "https://hospital-portal.example:8686";
    /** check reports (CheckReportDetailsActivity) */
    private static final String API = "http://api.example:8686";
    /** orders and reviews, beside the wallet (MyOrderDetailsActivity) */
    private static final String API_CLINIC = "http://api.clinic.example:8686";
    /** consultation settings (ConsultSettingActivity) */
    private static final String CLINIC_SERVICE = "https://www.clinic-service.example:8686";
    /** the circle tab (GroupsFragmentTwo) */
    private static final String HOSPITAL_PORTAL_WWW = "http://www.hospital-portal.example:8686";
    /** a doctor circle (GroupDetailActivity) */
    private static final String CIRCLE_HOST = "http://www.circle-host.example:8686";
    /** the patient circles (PatientCircleFragment) */
    private static final String PATIENT_CIRCLE = "http://api.patientcircle.example:8686";
    /** a doctor-circle post (LetterDetailActivity) */
    private static final String APP = "http://app.example:8686";
    /** a patient-circle post (PatientLetterDetailActivity) */
    private static final String APPSERVER = "http://www.appserver.example:8686";

    private static final String DOCTOR = "/doctor/api/";
    private static final String NC = "/nc/api/";
    private static final String HLWYY = "/hlwyy-new/api/";
    private static final String MOM = "/mom/api/";
    private static final String SNS_DOCTOR = "/sns_doctor/api/";
    private static final String SNS = "/sns/api/";
    private static final String USER_PLATFORM = "/UserPlatform/api/";

    /* ---------------- appointments (network clinic visits) ---------------- */
    /** + appointment id: the visit with the patient's personal data */
    public static final String URL_GET_DIAGNOYYUE_ID = CLINIC + NC + "yuYue/findById/";
    /** + token: whether the patient of the visit (param userId) is online */
    public static final String URL_CHECK_IS_PATIONT_ONLINE = API_HOSPITAL + NC + "yuYue/isOnline/";
    /** marks that the doctor has called the patient (yyid, token) */
    public static final String URL_SET_STATE_REMIND_DOC_CALLED_PATIONT = HOSPITAL + NC + "yuYue/called";
    /** saves the diagnosis / doctor's orders of a visit */
    public static final String URL_SAVE_DOCTOR_ORDERS = RECIPE + NC + "yuYue/saveDiagnosis";
    /** today's booked visits of the doctor */
    public static final String URL_GET_TODAY_ORDERED_LIST = INQUIRY + NC + "yuYue/todayList";
    /** all booked visits of the doctor (paged, userName filter) */
    public static final String URL_GET_ALL_ORDERED_LIST = REPORTS + NC + "yuYue/findList";
    /** ends a visit (yyid, token) */
    public static final String URL_DOC_COMMIT_DIAGNOSIS_AND_FINISH = INQUIRY + NC + "yuYue/finish";
    /** + appointment id: the checks ordered in the visit (the inspection service) */
    public static final String URL_GET_YYUE_CHECK_LIST = CLINIC + HLWYY + "inspection/";
    /** saves the checks ordered in a visit */
    public static final String URL_SAVE_YYUE_CHECK_LIST = CLINIC + HLWYY + "inspection/save";

    /* ---------------- prescriptions ---------------- */
    /** + appointment id: the prescription of the visit (same service as the graphic-inquiry screen's) */
    public static final String URL_GET_PRESCRIPTION_BY_YUYUEID = RECIPE + HLWYY + "prescirbing/";
    /** + appointment id: the prescriptions of the visit that still need a signature */
    public static final String URL_GET_ISNEED_AUTOGRAPH_BY_YUYUEID = HOSPITAL + HLWYY + "recipe/autograph/";
    /** saves the prescription of a visit */
    public static final String URL_SAVE_MEDIC_PRESCRIPTION = RECIPE + HLWYY + "hospital_recipe/save";
    /** the doctor's prescription templates (paged) */
    public static final String URL_GET_PRESCRIPTION_MOUDLES_LIST = RECIPE + HLWYY + "prescription_template/findList";
    /** saves a prescription template */
    public static final String URL_SAVE_PRESCRIPTION_MOUDLE = RECIPE + HLWYY + "prescription_template/save";
    /** + template id: the medicines of a prescription template */
    public static final String URL_GET_MEDIC_FROM_PRESCRIPTION_MOUDLE = RECIPE + HLWYY + "prescription_template/";
    /** + template id: deletes a prescription template */
    public static final String URL_DEL_PRESCRIPTION_MOUDLE_BYID = RECIPE + HLWYY + "prescription_template/delete/";
    /** + dictionary type: usages / frequencies / dose units of medicines */
    public static final String URL_DOC_GET_MEDICS_USAGES = RECIPE + HLWYY + "dictionary/findList?type=";
    /** + category type: medicine categories */
    public static final String URL_GET_MEDICS_CLASSIFY = RECIPE + HLWYY + "medicine_category/findList?type=";
    /** medicines of the hospital (paged, key filter) */
    public static final String URL_DOC_GET_ALL_MEDICS = RECIPE + HLWYY + "hospital_medicine/findList";
    /** diagnoses dictionary (paged, name filter) */
    public static final String URL_GET_DIAGNOSE_LIST = RECIPE + HLWYY + "diagnosis/findList";

    /* ---------------- checks (inspection) ---------------- */
    /** check items (paged, name or category filter) */
    public static final String URL_GET_CHECK_LIST = API_HOSPITAL + HLWYY + "inspection/findList";
    /** check categories */
    public static final String URL_GET_CHECKS_CLASSIFY = API_HOSPITAL + HLWYY + "inspection/categories";
    /** the doctor's check templates (paged) */
    public static final String URL_GET_CHECK_MOUDLE_LIST = API_HOSPITAL + HLWYY + "inspection_template/findList";
    /** + template id: the items of a check template */
    public static final String URL_GET_CHECK_MOUDLE_DETAIL = API_HOSPITAL + HLWYY + "inspection_template/";
    /** saves a check template */
    public static final String URL_SAVE_CHECK_MOUDLE = API_HOSPITAL + HLWYY + "inspection_template/save";
    /** deletes a check template (templateId) */
    public static final String URL_GET_CHECK_MOUDLE_DELETE = API_HOSPITAL + HLWYY + "inspection_template/delete";

    /* ---------------- doctor platform ---------------- */
    /** income / expense records of a month */
    public static final String URL_INCOME_RECODE = API_CLINIC + DOCTOR + "wallet/incomeList";
    /** wallet balance and bank card */
    public static final String URL_WALEET_INFO = API_CLINIC + DOCTOR + "wallet/info";
    /** withdrawal request */
    public static final String URL_APPLY_TAKE_MONEY = API_CLINIC + DOCTOR + "wallet/withdraw";
    /** binds a bank card */
    public static final String URL_BIND_BANK = API_CLINIC + DOCTOR + "wallet/bindBank";
    /** consultation settings of the doctor */
    public static final String URL_DOCTOR_ZX_SET = CLINIC_SERVICE + DOCTOR + "doctor/zxSetting";
    /** weekly schedule template of the doctor */
    public static final String URL_GET_DOCTOR_SCHEDULE = CLINIC_SERVICE + DOCTOR + "schedule/findList";
    /** schedule of each day in a date range */
    public static final String URL_GET_DOCTOR_SCHEDULE_EVERYDAY = CLINIC_SERVICE + DOCTOR + "schedule/days";
    /** saves one day of the weekly schedule */
    public static final String URL_ADD_DOCTOR_SCHEDULE = CLINIC_SERVICE + DOCTOR + "schedule/save";
    /** the doctor's patients (paged, name filter) */
    public static final String URL_DOCTOR_S_PATIENTS = REPORTS + DOCTOR + "patient/myPatients";
    /** a patient's data (patientsId) */
    public static final String URL_GET_PATIENTS_INFO = HOSPITAL_PORTAL + DOCTOR + "patient/findById";
    /** a patient's personal record (patientId, createUserId) */
    public static final String URL_GET_PERSONAL_INFO = HOSPITAL_PORTAL + DOCTOR + "patient/personalInfo";
    /** RongCloud IM token of the doctor */
    public static final String URL_GET_RONGYUN_TOKEN = PLATFORM + DOCTOR + "rongyun/getToken";
    /** + mobile number: sends an SMS verification code */
    public static final String URL_MOBILE_GETVERIFY_CODE = API_CLINIC + USER_PLATFORM + "user/sendVerifyCode?mobile=";

    /* ---------------- patient records ---------------- */
    /** the patient (mother) head data of the health file */
    public static final String getHpMotherInfoUrl = HOSPITAL_PORTAL + MOM + "mother/getHpMotherInfo";
    /** check reports of a patient, unpaged (rows = how many) */
    public static final String GetCheckReportFindListWithNotPage = HOSPITAL_PORTAL + MOM + "checkReport/findListWithNotPage";
    /** a check report uploaded by hand (reportId) */
    public static final String HandlerUploadCheckReportDetails = HOSPITAL + MOM + "checkReport/getHandlerUploadDetail";
    /** description of a check item (projectCode, hospitalId) */
    public static final String CheckReport_DetailItemDescription_URL = API + MOM + "checkReport/itemDescription";

    /* ---------------- circles ---------------- */
    /** categories of the doctor circles */
    public static final String URL_CIRCLE_TITLE = HOSPITAL_PORTAL_WWW + SNS_DOCTOR + "sns/categories";
    /** posts of a circle, doctor side (+ "?snsId=..&pageSize=..&pageNo=..") */
    public static final String BaseCircleAllLetterUrl = CIRCLE_HOST + SNS_DOCTOR + "post/sns";
    public static final String BaseCircleMarrowLetterUrl = CIRCLE_HOST + SNS_DOCTOR + "post/marrowPosts";
    public static final String BaseCircleMyLetterUrl = CIRCLE_HOST + SNS_DOCTOR + "post/myPosts";
    /** posts of a circle, patient side */
    public static final String Patient_BaseCircleAllLetterUrl = CIRCLE_HOST + SNS + "post2/sns";
    public static final String Patient_BaseCircleMarrowLetterUrl = CIRCLE_HOST + SNS + "post2/marrowPosts";
    public static final String Patient_BaseCircleMyLetterUrl = CIRCLE_HOST + SNS + "post2/myPosts";

    private UrlConfig() {
    }

    /** Doctor circles (list or search); the token goes with the request parameters. */
    public static String getCircleDataBaseUrl(String token) {
        return HOSPITAL_PORTAL_WWW + SNS_DOCTOR + "sns/";
    }

    /** Patient circles; the token goes with the request parameters. */
    public static String getPatientCircleDataBaseUrl(String token) {
        return PATIENT_CIRCLE + SNS + "sns/";
    }

    /** Categories of the patient circles. */
    public static String getCircleCategoriesUrl(String token) {
        return PATIENT_CIRCLE + SNS + "sns/categories" + query("token", token);
    }

    /** One doctor circle. */
    public static String getCircleDetailUrl(String circleId, String token) {
        return CIRCLE_HOST + SNS_DOCTOR + "sns/" + circleId + query("token", token);
    }

    /** One patient circle. */
    public static String getPatientCirlDetailUrl(String circleId, String token) {
        return APPSERVER + SNS + "sns/" + circleId + query("token", token);
    }

    /** Join a doctor circle. */
    public static String getCircleAddUrl(String circleId, String token) {
        return CIRCLE_HOST + SNS_DOCTOR + "sns/join" + query("snsId", circleId, "token", token);
    }

    /** Leave a doctor circle. */
    public static String getCircleQuitUrl(String circleId, String token) {
        return CIRCLE_HOST + SNS_DOCTOR + "sns/quit" + query("snsId", circleId, "token", token);
    }

    /** Join a patient circle. */
    public static String getPatientCircleAddUrl(String circleId, String token) {
        return HOSPITAL + SNS + "sns/join" + query("snsId", circleId, "token", token);
    }

    /** Leave a patient circle. */
    public static String getPatientCircleQuitUrl(String circleId, String token) {
        return HOSPITAL + SNS + "sns/quit" + query("snsId", circleId, "token", token);
    }

    /** Pinned posts of a doctor circle, one page. */
    public static String getCircleTopLetterUrl(String circleId, int pageNo, int pageSize) {
        return CIRCLE_HOST + SNS_DOCTOR + "post/topPosts" + query("snsId", circleId, "pageNo", String.valueOf(pageNo),
                "pageSize", String.valueOf(pageSize));
    }

    /** One post of a doctor circle. */
    public static String getLetterDetailUrl(String token, String postId) {
        return APP + SNS_DOCTOR + "post/" + postId + query("token", token);
    }

    /** One post of a patient circle. */
    public static String getPatientLetterDetailUrl(String token, String postId) {
        return APPSERVER + SNS + "post2/" + postId + query("token", token);
    }

    /** One post of a patient circle (older name of getPatientLetterDetailUrl). */
    public static String getPatietLetterDetailUrl(String token, String postId) {
        return getPatientLetterDetailUrl(token, postId);
    }

    /** Comments of a doctor-circle post, one page. */
    public static String getCommentsUrlByLetterId(int pageNo, int pageSize, String postId) {
        return APP + SNS_DOCTOR + "post/comments" + query("postId", postId, "pageNo", String.valueOf(pageNo),
                "pageSize", String.valueOf(pageSize));
    }

    /** Comments of a patient-circle post, one page. */
    public static String getPatientCommentsUrlByLetterId(int pageNo, int pageSize, String postId) {
        return APPSERVER + SNS + "post2/comments" + query("postId", postId, "pageNo", String.valueOf(pageNo),
                "pageSize", String.valueOf(pageSize));
    }

    /** Adds a record (e.g. a post; module "post") to the doctor's favourites. */
    public static String getAddFavoritesUrl(String token, String recordId, String module) {
        return APP + DOCTOR + "collection/create" + query("token", token, "recordId", recordId, "module", module);
    }

    /** Removes a record from the doctor's favourites. */
    public static String getRemoveFavoritesUrl(String token, String recordId) {
        return APP + DOCTOR + "collection/remove" + query("token", token, "recordId", recordId);
    }

    /** Adds a patient-circle record to the favourites. */
    public static String getPatientAddFavoritesUrl(String token, String recordId, String module) {
        return APPSERVER + MOM + "collection/create" + query("token", token, "recordId", recordId, "module", module);
    }

    /** Removes a patient-circle record from the favourites. */
    public static String getPatientRemoveFavoritesUrl(String token, String recordId) {
        return APPSERVER + MOM + "collection/remove" + query("token", token, "recordId", recordId);
    }

    /**
     * Query string "?k1=v1&k2=v2..." of the pairs whose value is not null (values URL-encoded);
     * "" when none is left.
     */
    private static String query(String... pairs) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i + 1 < pairs.length; i += 2) {
            if (pairs[i + 1] == null) {
                continue;
            }
            sb.append(sb.length() == 0 ? '?' : '&').append(pairs[i]).append('=').append(encode(pairs[i + 1]));
        }
        return sb.toString();
    }

    private static String encode(String value) {
        try {
            return java.net.URLEncoder.encode(value, "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            return value;
        }
    }
}
