package com.lorvetro.doctor.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.lorvetro.doctor.JobRun;
import com.lorvetro.doctor.R;
import com.lorvetro.doctor.widget.view.easyrecyclerview.EasyRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StandInBackend;

/**
 * Jobs of the network-clinic visit workspace (DiagnosisActivity), reached as a doctor does: Mine
 * tab, My patients, the booked tab, a booked visit.
 */
@RunWith(RobolectricTestRunner.class)
public class DiagnosisActivityTest {

    /** The login's doctor details, with the hospital and the open id that the visit and prescription screens send. */
    static final String HOSPITAL_DOCTOR = "{\"status\":\"200\",\"data\":{\"doctorId\":\"7\","
            + "\"doctorName\":\"张医生\",\"hospitalId\":\"h1\",\"ext1\":\"open-7\",\"avatarUrl\":\"/a.png\"}}";
    /**
     * Visit 55's record: patient u9 with empty diagnosis (cld) and handling (pmr), so the orders
     * page starts blank.
     */
    static final String VISIT = "{\"status\":200,\"data\":{\"yyid\":\"55\",\"userId\":\"u9\",\"userName\":\"李四\","
            + "\"gender\":\"1\",\"age\":\"30\",\"cld\":\"\",\"pmr\":\"\"}}";
    /**
     * One prescription holding one drug, price 12.5 and quantity 2; the saved recipe later carries
     * price 25.00, which equals 12.5 × 2 with two decimals.
     */
    static final String RECIPES = "[{\"recipeMedicines\":[{\"medicineId\":\"m1\",\"quantity\":2,\"dosage\":1,"
            + "\"unitDose\":\"片\",\"usage\":\"口服\",\"frequency\":\"每日三次\",\"days\":3,\"docDefined\":\"\",\"hospitalMedicine\":"
            + "{\"price\":\"12.5\",\"medicinePublic\":{\"medicineName\":\"阿莫西林\",\"normalName\":\"阿莫西林胶囊\",\"specNum\":\"0.25\",\"specUnit\":\"g\"}}}]}]";

    private StandInBackend backend;

    @Before
    public void setUp() throws Exception {
        backend = JobRun.backend();
        // The tests expect h1, 7 and open-7 from this answer in later requests, so it must be the
        // details answer the log-in gets, not JobRun's plainer one.
        backend.respond("POST", JobRun.DETAILS, HOSPITAL_DOCTOR);
    }

    @After
    public void tearDown() {
        backend.close();
    }

    /** Logs in and opens the booked visit 55 with this status from My patients. */
    static Activity openVisit(StandInBackend backend, String status) {
        // The booked list answer has a single row, visit 55, with the status the caller passes;
        // every test here passes "0".
        backend.respond("POST", "/nc/api/yuYue/findList", "{\"status\":200,\"data\":{\"totalPages\":1,\"list\":[{"
                + "\"yyid\":\"55\",\"status\":\"" + status + "\",\"userName\":\"李四\",\"gender\":\"1\",\"age\":\"30\","
                + "\"yuyueDate\":\"2026-12-14\",\"ext2\":\"09:30:00\"}]}}");
        Activity main = JobRun.logIn("doctor");
        // The route the class comment names: the Mine tab, My patients, then the booked tab, each
        // followed by a settle so its requests are answered.
        main.findViewById(R.id.home_tabs_btn5).performClick();
        JobRun.settle();
        main.findViewById(R.id.homeMineSuffererLlay).performClick();
        SuffererListActivity list = JobRun.open(JobRun.next(main));
        list.findViewById(R.id.Myselect_Wz).performClick();
        JobRun.settle();
        // EasyRecyclerView wraps a RecyclerView; the inner one holds the row views.
        RecyclerView rows = ((EasyRecyclerView) list.findViewById(R.id.recyclerView)).getRecyclerView();
        // A RecyclerView creates no row views until it is laid out, so getChildAt(0) would be null
        // without this step.
        layOut(rows);
        rows.getChildAt(0).performClick();
        return JobRun.open(JobRun.next(list));
    }

    /** Lays the view out on a phone-sized screen and gives the texts it shows, in order. */
    static List<String> texts(View view) {
        layOut(view);
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void layOut(View view) {
        // Width is exactly 720 px and height up to 2000 px; the measured height then sets the
        // bottom edge of the layout.
        view.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        view.layout(0, 0, 720, view.getMeasuredHeight());
    }

    private static void collect(View view, List<String> out) {
        // A view that is not VISIBLE is skipped with its whole subtree, so the list holds only
        // what a user would see.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are left out, so an empty field adds nothing and the order is that of a
        // depth-first walk.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** The page of the pager (as it is now) that holds this view. */
    static View page(Activity screen, int id) {
        // The pager's children are the pages it has built so far, so a page not built yet is not
        // found and the helper fails.
        ViewPager pager = (ViewPager) screen.findViewById(R.id.m_vpager);
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).findViewById(id) != null) {
                return pager.getChildAt(i);
            }
        }
        // The failure names the view by its resource entry name, not its numeric id.
        throw new AssertionError("no page holds " + screen.getResources().getResourceEntryName(id));
    }

    @Test
    public void visitWorkspaceSavesOrdersChecksAndPrescriptionStepByStep() {
        backend.respond("GET", "/nc/api/yuYue/findById/55", VISIT)
                .respond("POST", "/nc/api/yuYue/saveDiagnosis", "{\"status\":200,\"data\":\"\"}")
                .respond("GET", "/hlwyy-new/api/inspection/55", "{\"status\":200,\"data\":[{\"checkId\":\"c1\",\"ext2\":\"血常规\"}]}")
                .respond("POST", "/hlwyy-new/api/inspection/save", "{\"status\":200}")
                .respond("GET", "/hlwyy-new/api/prescirbing/55", "{\"status\":200,\"data\":" + RECIPES + "}")
                .respond("POST", "/hlwyy-new/api/hospital_recipe/save", "{\"status\":200}");
        Activity visit = openVisit(backend, "0");
        assertTrue(visit instanceof DiagnosisActivity);
        ViewPager pager = (ViewPager) visit.findViewById(R.id.m_vpager);
        // The orders page is found by the diagnosis field it holds.
        View orders = page(visit, R.id.edt_diagnosis);

        // voice input: holding the talk button listens through the iFlytek stand-in, which has no engine
        orders.findViewById(R.id.tv_press_talke).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        JobRun.settle();
        // With no speech engine the hold opens a dialog whose texts include 语音识别不可用; the release
        // below ends the hold.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("语音识别不可用"));
        orders.findViewById(R.id.tv_press_talke).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));

        ((EditText) orders.findViewById(R.id.edt_diagnosis)).setText("上呼吸道感染");
        ((EditText) orders.findViewById(R.id.edt_deal)).setText("多休息");
        // Next on the orders page posts the diagnosis with the visit id and token, then moves the
        // pager to index 1, the checks page.
        orders.findViewById(R.id.lin_next).performClick();
        JobRun.settle();
        StandInBackend.Request saved = backend.requests("POST", "/nc/api/yuYue/saveDiagnosis").get(0);
        assertEquals("55", saved.param("yyid"));
        assertEquals("上呼吸道感染", saved.param("cld"));
        assertEquals("多休息", saved.param("pmr"));
        assertEquals("tok-1", saved.param("token"));
        assertEquals(1, pager.getCurrentItem());

        View checks = page(visit, R.id.check_recycler_view);
        assertTrue(texts(checks).contains("血常规"));
        checks.findViewById(R.id.lin_next).performClick();
        JobRun.settle();
        // The check list is posted in indexed form, yueCheckList[0].checkId and so on; ext1
        // carries doctor id 7 and hospitalId h1 from HOSPITAL_DOCTOR.
        StandInBackend.Request checkSave = backend.requests("POST", "/hlwyy-new/api/inspection/save").get(0);
        assertEquals("c1", checkSave.param("yueCheckList[0].checkId"));
        assertEquals("血常规", checkSave.param("yueCheckList[0].ext2"));
        assertEquals("7", checkSave.param("yueCheckList[0].ext1"));
        assertEquals("h1", checkSave.param("yueCheckList[0].hospitalId"));
        assertEquals(2, pager.getCurrentItem());

        View prescription = page(visit, R.id.medic_recycler_view);
        // The drug name is matched within the joined text of the whole list, so it may sit inside
        // a longer text.
        assertTrue(texts(prescription).toString().contains("阿莫西林胶囊"));
        // back to the checks, which saves the prescription without closing, then on and complete
        prescription.findViewById(R.id.lin_last).performClick();
        // Going back lands on index 1; as the comment says, this also saves the prescription while
        // the screen stays open.
        JobRun.settle();
        assertEquals(1, pager.getCurrentItem());
        checks.findViewById(R.id.lin_next).performClick();
        JobRun.settle();
        prescription.findViewById(R.id.lin_completed).performClick();
        JobRun.settle();
        List<StandInBackend.Request> recipes = backend.requests("POST", "/hlwyy-new/api/hospital_recipe/save");
        // Two saves: one when going back to the checks and one on completing; the second holds the
        // final recipe.
        assertEquals(2, recipes.size());
        StandInBackend.Request recipe = recipes.get(1);
        assertEquals("55", recipe.param("yyid"));
        assertEquals("open-7", recipe.param("doctorOpenId"));
        assertEquals("m1", recipe.param("recipeMedicines[0].medicineId"));
        assertEquals("2", recipe.param("recipeMedicines[0].quantity"));
        // 25.00 matches price 12.5 times quantity 2, written with two decimals.
        assertEquals("25.00", recipe.param("recipeMedicines[0].price"));
        assertEquals("每日三次", recipe.param("recipeMedicines[0].frequency"));
        // Completing the prescription finishes the visit screen.
        assertTrue(visit.isFinishing());
    }

    @Test
    public void patientOnlineIsAskedAndTheVideoCallNotifiesThatTheDoctorCalled() {
        backend.respond("GET", "/nc/api/yuYue/findById/55", VISIT)
                .respond("GET", "/nc/api/yuYue/isOnline/tok-1", "{\"status\":200,\"data\":\"1\"}")
                .respond("GET", "/nc/api/yuYue/called", "{\"status\":200,\"data\":\"\"}");
        // These permissions are granted before the screen opens, so the video call's permission
        // checks pass without a prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity visit = openVisit(backend, "0");
        // The online check carries the patient's user id u9 from VISIT as a parameter, with the
        // token tok-1 in its path.
        assertEquals("u9", backend.requests("GET", "/nc/api/yuYue/isOnline/tok-1").get(0).param("userId"));

        Button receive = (Button) visit.findViewById(R.id.btn_right);
        assertEquals("接诊", receive.getText().toString());
        receive.performClick();
        // The receive button opens a popup list of ways to see the patient; its first item is 视频.
        ListView choices = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals("视频", choices.getAdapter().getItem(0));
        // performItemClick with no view at position 0 picks the video choice as a tap would.
        choices.performItemClick(null, 0, 0);
        JobRun.settle();
        // Choosing video tells the backend the doctor called, naming visit 55 and the token.
        StandInBackend.Request called = backend.requests("GET", "/nc/api/yuYue/called").get(0);
        assertEquals("55", called.param("yyid"));
        assertEquals("tok-1", called.param("token"));
    }

    /** Clicks the shown text that reads exactly this text (or the row holding it, when the row takes the click). */
    static void clickText(View root, String text) {
        layOut(root);
        View found = find(root, text);
        if (found == null) {
            throw new AssertionError("\"" + text + "\" not shown in " + texts(root));
        }
        // Walks up from the matched text to the nearest ancestor with a click listener, stopping
        // at root. A row whose text view takes no clicks is clicked as a whole; if nothing
        // listens, root itself is clicked.
        while (!found.hasOnClickListeners() && found != root) {
            found = (View) found.getParent();
        }
        found.performClick();
        JobRun.settle();
    }

    private static View find(View view, String text) {
        // Depth-first, and the first match in child order wins; unlike collect, hidden views are
        // searched too.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Types into the search field and presses the keyboard's search key. */
    static void search(Activity screen, String text) {
        EditText field = (EditText) screen.findViewById(R.id.baseSearchEt);
        field.setText(text);
        field.requestFocus();
        shadowOf(screen).setCurrentFocus(field);
        // IME_ACTION_SEARCH given to onEditorAction stands in for the keyboard's search key and
        // runs the field's editor-action listener.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        JobRun.settle();
    }

    /** Hands the result that this picker set back to the screen that started it. */
    static void returnResult(Activity from, Intent started, Activity picker) {
        // The picker must have finished itself after setting its result. receiveResult then hands
        // the result code and intent to the starting screen's onActivityResult, matched by the
        // intent it started.
        assertTrue(picker.isFinishing());
        shadowOf(from).receiveResult(started, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        JobRun.settle();
    }

    @Test
    public void diagnosesPickedFromTheSearchableListComeBackAndAreSaved() {
        backend.respond("GET", "/nc/api/yuYue/findById/55", VISIT)
                .respond("GET", "/hlwyy-new/api/diagnosis/findList", "{\"status\":200,\"data\":{\"totalPages\":1,"
                        + "\"list\":[{\"id\":\"d1\",\"name\":\"感冒\"},{\"id\":\"d2\",\"name\":\"发热\"}]}}")
                .respond("POST", "/nc/api/yuYue/saveDiagnosis", "{\"status\":200,\"data\":\"\"}");
        Activity visit = openVisit(backend, "0");
        View orders = page(visit, R.id.edt_diagnosis);
        orders.findViewById(R.id.ic_search).performClick();
        // The started intent is kept because returnResult matches the picker's result to it.
        Intent started = JobRun.next(visit);
        DiagnoseListActivity list = JobRun.open(started);
        search(list, "感");
        // Request 1, after the list screen's first load, carries the typed text as the name
        // filter.
        assertEquals("感", backend.requests("GET", "/hlwyy-new/api/diagnosis/findList").get(1).param("name"));
        clickText(list.findViewById(R.id.search_recycler_view), "感冒");
        // The picked diagnosis shows in the selected list before baseRightTv confirms the choice.
        assertTrue(texts(list.findViewById(R.id.selected_recyclerview)).contains("感冒"));
        list.findViewById(R.id.baseRightTv).performClick();
        returnResult(visit, started, list);

        assertTrue(texts(orders).contains("感冒"));
        orders.findViewById(R.id.lin_next).performClick();
        JobRun.settle();
        StandInBackend.Request saved = backend.requests("POST", "/nc/api/yuYue/saveDiagnosis").get(0);
        // The save carries the picked name and its id d1 in cldSelected and cldSelectedId.
        assertEquals("感冒", saved.param("cldSelected"));
        assertEquals("d1", saved.param("cldSelectedId"));
    }

    @Test
    public void checksPickedByCategoryAndBySearchComeBackAndAreSaved() {
        backend.respond("GET", "/nc/api/yuYue/findById/55", VISIT)
                .respond("POST", "/nc/api/yuYue/saveDiagnosis", "{\"status\":200,\"data\":\"\"}")
                .respond("GET", "/hlwyy-new/api/inspection/categories", "{\"status\":200,\"data\":["
                        + "{\"id\":\"k1\",\"parentId\":\"0\",\"name\":\"检验\"},"
                        + "{\"id\":\"k2\",\"parentId\":\"k1\",\"name\":\"血液\"}]}")
                .respond("GET", "/hlwyy-new/api/inspection/findList", "{\"status\":200,\"data\":{\"totalPages\":1,"
                        + "\"list\":[{\"examineId\":\"e1\",\"examineName\":\"血常规\"},"
                        + "{\"examineId\":\"e2\",\"examineName\":\"尿常规\"}]}}")
                .respond("POST", "/hlwyy-new/api/inspection/save", "{\"status\":200}");
        Activity visit = openVisit(backend, "0");
        ((EditText) page(visit, R.id.edt_diagnosis).findViewById(R.id.edt_diagnosis)).setText("上呼吸道感染");
        page(visit, R.id.edt_diagnosis).findViewById(R.id.lin_next).performClick();
        JobRun.settle();
        View checks = page(visit, R.id.check_recycler_view);
        checks.findViewById(R.id.btn_add_check).performClick();
        Intent started = JobRun.next(visit);
        CheckSelectActivity select = JobRun.open(started);

        // by category: the top category, then its sub-category in the drop-down
        clickText(select.findViewById(R.id.check_family_lin), "检验");
        // Clicking the top category 检验 opens a drop-down with its sub-category 血液, whose parentId
        // is k1.
        clickText(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "血液");
        List<StandInBackend.Request> lists = backend.requests("GET", "/hlwyy-new/api/inspection/findList");
        // The latest list request filters by the sub-category k2 and the hospital h1.
        assertEquals("k2", lists.get(lists.size() - 1).param("medicineCategoryId"));
        assertEquals("h1", lists.get(lists.size() - 1).param("hospitalId"));
        clickText(select.findViewById(R.id.check_all_recyclerview), "血常规");

        // by search
        select.findViewById(R.id.lin_title).performClick();
        // The title row opens the check search screen as a second picker on top of the select
        // screen.
        Intent searchStarted = JobRun.next(select);
        CheckSearchActivity search = JobRun.open(searchStarted);
        search(search, "尿");
        lists = backend.requests("GET", "/hlwyy-new/api/inspection/findList");
        // Search filters the check list by examineName, here 尿.
        assertEquals("尿", lists.get(lists.size() - 1).param("examineName"));
        clickText(search.findViewById(R.id.medic_search_recycler_view), "尿常规");
        returnResult(select, searchStarted, search);
        List<String> selected = texts(select.findViewById(R.id.check_selected_recyclerview));
        // Both picks, one from the category and one from the search, show together in the select
        // screen's selected list.
        assertTrue(selected.toString(), selected.containsAll(java.util.Arrays.asList("血常规", "尿常规")));

        select.findViewById(R.id.btn_right).performClick();
        returnResult(visit, started, select);
        checks.findViewById(R.id.lin_next).performClick();
        JobRun.settle();
        StandInBackend.Request saved = backend.requests("POST", "/hlwyy-new/api/inspection/save").get(0);
        // Compared as sets, so the order in which the two checks are saved does not matter.
        assertEquals(new java.util.HashSet<>(java.util.Arrays.asList("e1", "e2")), new java.util.HashSet<>(
                java.util.Arrays.asList(saved.param("yueCheckList[0].checkId"), saved.param("yueCheckList[1].checkId"))));
    }

    @Test
    public void checkTemplatesAreLoadedSavedAndDeleted() {
        backend.respond("GET", "/nc/api/yuYue/findById/55", VISIT)
                .respond("POST", "/nc/api/yuYue/saveDiagnosis", "{\"status\":200,\"data\":\"\"}")
                .respond("GET", "/hlwyy-new/api/inspection_template/findList", "{\"status\":200,\"data\":{\"totalPages\":1,"
                        + "\"list\":[{\"templateId\":\"t1\",\"templateName\":\"感冒套餐\"}]}}")
                .respond("GET", "/hlwyy-new/api/inspection_template/t1", "{\"status\":200,\"data\":{\"list\":["
                        + "{\"examineId\":\"e1\",\"examine\":{\"examineId\":\"e1\",\"examineName\":\"血常规\"}}]}}")
                .respond("POST", "/hlwyy-new/api/inspection_template/save", "{\"status\":200,\"data\":\"\"}")
                .respond("GET", "/hlwyy-new/api/inspection_template/delete", "{\"status\":200,\"data\":\"\"}");
        Activity visit = openVisit(backend, "0");
        ((EditText) page(visit, R.id.edt_diagnosis).findViewById(R.id.edt_diagnosis)).setText("上呼吸道感染");
        page(visit, R.id.edt_diagnosis).findViewById(R.id.lin_next).performClick();
        JobRun.settle();
        View checks = page(visit, R.id.check_recycler_view);

        // load: the template's checks fill the list
        clickText(checks.findViewById(R.id.check_modle_recyclerview), "感冒套餐");
        // Loading template t1 fills the check list with its check e1, 血常规.
        assertTrue(texts(checks.findViewById(R.id.check_recycler_view)).contains("血常规"));

        // save the current checks under a name
        checks.findViewById(R.id.save_check_mould).performClick();
        JobRun.settle();
        // The name dialog is the latest dialog shown, opened by the save button.
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((EditText) dialog.findViewById(R.id.tv_dialog_edit_3)).setText("我的模板");
        dialog.findViewById(R.id.dialog_enter).performClick();
        JobRun.settle();
        StandInBackend.Request saved = backend.requests("POST", "/hlwyy-new/api/inspection_template/save").get(0);
        assertEquals("我的模板", saved.param("templateName"));
        // The saved template carries the loaded check e1 and the doctor's hospital h1.
        assertEquals("e1", saved.param("list[0].examineId"));
        assertEquals("h1", saved.param("hospitalId"));
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());

        // delete mode, then the template, confirmed
        ((android.widget.CheckBox) checks.findViewById(R.id.img_del_check_moulds)).setChecked(true);
        // With the delete checkbox on, clicking the template asks for confirmation instead of
        // loading it; the right button confirms.
        clickText(checks.findViewById(R.id.check_modle_recyclerview), "感冒套餐");
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_bluetooth_rightbtn).performClick();
        JobRun.settle();
        // The delete request names the template by templateId.
        assertEquals("t1", backend.requests("GET", "/hlwyy-new/api/inspection_template/delete").get(0).param("templateId"));
    }

    @Test
    public void prescriptionTemplatesAreLoadedSavedAndDeleted() {
        // The template detail answer reuses RECIPES' drug array. The substring starts at the '['
        // after recipeMedicines and drops the last two characters, the closing '}]'. The usage
        // field is then removed, so the template's drug differs from a recipe's only there.
        backend.respond("GET", "/nc/api/yuYue/findById/55", VISIT)
                .respond("POST", "/nc/api/yuYue/saveDiagnosis", "{\"status\":200,\"data\":\"\"}")
                .respond("GET", "/hlwyy-new/api/inspection/55", "{\"status\":200,\"data\":[{\"checkId\":\"c1\",\"ext2\":\"血常规\"}]}")
                .respond("POST", "/hlwyy-new/api/inspection/save", "{\"status\":200}")
                .respond("GET", "/hlwyy-new/api/prescription_template/findList", "{\"status\":200,\"data\":{\"totalPages\":1,"
                        + "\"list\":[{\"tmpid\":\"p1\",\"tempName\":\"感冒方\"}]}}")
                .respond("GET", "/hlwyy-new/api/prescription_template/p1", "{\"status\":200,\"data\":{\"recipeMedicineTemps\":"
                        + RECIPES.substring(RECIPES.indexOf(":[") + 1, RECIPES.length() - 2).replace("\"usage\":\"口服\",", "") + "}}")
                .respond("POST", "/hlwyy-new/api/prescription_template/save", "{\"status\":200,\"data\":\"\"}")
                .respond("GET", "/hlwyy-new/api/prescription_template/delete/p1", "{\"status\":200,\"data\":\"\"}");
        Activity visit = openVisit(backend, "0");
        ((EditText) page(visit, R.id.edt_diagnosis).findViewById(R.id.edt_diagnosis)).setText("上呼吸道感染");
        page(visit, R.id.edt_diagnosis).findViewById(R.id.lin_next).performClick();
        JobRun.settle();
        // Next on the checks page moves on to the prescription page, index 2.
        page(visit, R.id.check_recycler_view).findViewById(R.id.lin_next).performClick();
        JobRun.settle();
        View prescription = page(visit, R.id.medic_recycler_view);

        // load: the template's drugs fill the prescription
        clickText(prescription.findViewById(R.id.medic_modle_recyclerview), "感冒方");
        // Loading template p1 fills the prescription with its drug, shown as 阿莫西林胶囊.
        assertTrue(texts(prescription.findViewById(R.id.medic_recycler_view)).toString().contains("阿莫西林胶囊"));

        // save the prescription under a name; the list is asked for again
        prescription.findViewById(R.id.save_medic_mould).performClick();
        JobRun.settle();
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((EditText) dialog.findViewById(R.id.tv_dialog_edit_3)).setText("我的处方");
        dialog.findViewById(R.id.dialog_enter).performClick();
        JobRun.settle();
        StandInBackend.Request saved = backend.requests("POST", "/hlwyy-new/api/prescription_template/save").get(0);
        assertEquals("我的处方", saved.param("tempName"));
        assertEquals("m1", saved.param("recipeMedicineTemps[0].medicineId"));
        assertEquals("2", saved.param("recipeMedicineTemps[0].quantity"));
        assertEquals("每日三次", saved.param("recipeMedicineTemps[0].frequency"));
        // The template list was asked for twice: once when the page loaded and again after the
        // save.
        assertEquals(2, backend.requests("GET", "/hlwyy-new/api/prescription_template/findList").size());

        // delete mode, then the template, confirmed: it leaves the list
        ((android.widget.CheckBox) prescription.findViewById(R.id.tv_del_medic_moulds)).setChecked(true);
        clickText(prescription.findViewById(R.id.medic_modle_recyclerview), "感冒方");
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_bluetooth_rightbtn).performClick();
        JobRun.settle();
        // Confirming sends one delete request, with the id p1 in its path.
        assertEquals(1, backend.requests("GET", "/hlwyy-new/api/prescription_template/delete/p1").size());
        // The deleted template no longer shows among the templates.
        assertFalse(texts(prescription.findViewById(R.id.medic_modle_recyclerview)).contains("感冒方"));
    }

    @Test
    public void aDiagnosisTypedWhileThePatientRecordFailedIsSavedAndKept() {
        // The visit record answers HTTP 500 with an error body, so the screen has no patient
        // record to fill from.
        backend.respond("GET", "/nc/api/yuYue/findById/55", 500, "{\"message\":\"服务器异常\"}")
                .respond("POST", "/nc/api/yuYue/saveDiagnosis", "{\"status\":200,\"data\":\"\"}");
        Activity visit = openVisit(backend, "0");
        View orders = page(visit, R.id.edt_diagnosis);
        ((EditText) orders.findViewById(R.id.edt_diagnosis)).setText("上呼吸道感染");
        orders.findViewById(R.id.lin_next).performClick();
        JobRun.settle();

        // The typed diagnosis is still posted, and the field keeps its text after the save.
        assertEquals("上呼吸道感染", backend.requests("POST", "/nc/api/yuYue/saveDiagnosis").get(0).param("cld"));
        assertEquals("上呼吸道感染", ((EditText) orders.findViewById(R.id.edt_diagnosis)).getText().toString());
    }
}
