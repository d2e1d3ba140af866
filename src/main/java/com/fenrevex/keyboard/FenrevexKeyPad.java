/*
 * Full-screen dialog keypad with number, letter and symbol pages for entering passwords, amounts
 * and similar values. initKeypad must run first: it records the activity, bank code and
 * environment, resolves domainName, and creates the dialog, vibrator and handler. Each loadLayout
 * method inflates a new fenrevex_psw_keypad into the dialog window, makes one page visible and
 * hides the others, then binds that page's keys to the FenrevexKeyPad$N listener classes. Those
 * classes reach private state through the access$ methods. Entering, reading and deleting text,
 * showing, dismissing and page switching go through JniLib1743413553 calls, and results reach a
 * FenrevexKeyPadListener.
 */
package com.fenrevex.keyboard;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.os.Vibrator;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fort.andJni.JniLib1743413553;
import com.fenrevex.keyboard.utils.KBStringUtils;
import com.fenrevex.sdk.R;
import com.brivirix.tooltip.SimpleTooltip;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class FenrevexKeyPad implements BankConfigInterface {

    /**
     * Values for inputState; initKeypad resets it to INPUT_STATE_NORMAL, which is 0.
     */
    public static final int INPUT_STATE_NEWPSW = 8009, INPUT_STATE_CONFIRM = 9009, INPUT_STATE_NORMAL = 0;

    private static final String TAG = "FenrevexKeyPad";
    private static boolean checkEqualLast = false;
    private static StringBuffer lastInputBuffer = new StringBuffer();
    /**
     * Set by initKeypad from KBCommon.getDomainName for the bank code. An empty or null result
     * only shows a toast, and setup continues.
     */
    public static String domainName = "";
    /**
     * Static copy of the pay-channel flag passed to initKeypad, shared by every keypad instance.
     */
    public static boolean isPayChannel = false;
    private static FenrevexKeyPad instance;
    /**
     * initKeypad dismisses any earlier dialog and replaces it; loadKeypadLayout takes its window.
     */
    private Dialog mDialog;
    /**
     * Window of mDialog, assigned in loadKeypadLayout before setStatusBarTransparent reads it.
     */
    private Window mContainer;
    /**
     * A new view is inflated on every loadKeypadLayout call, and each loadLayout method looks up
     * all its child views in it.
     */
    private View keypadView;
    public static boolean isKeyboardSDK = false;
    /**
     * bankID is the numeric bank code and environment is the domain value, both set by initKeypad;
     * environment 2016 makes isManufacture true.
     */
    public static int bankID = 0, environment = 0;
    /**
     * String form of bankID, written by initKeypad.
     */
    public static String bankId;
    /**
     * isRandomNum comes from setNumRandom and shuffles the digit keys for every style except
     * Amount; isCheckSimple comes from setCompareSimple.
     */
    private boolean isRandomNum = false, isCheckSimple = false;
    private int maxPswNumLength;
    /**
     * Digits shown on the ten number keys, in arrayNums order; initKeypad sets 1..9 followed by 0.
     */
    private Integer[] intRandom;
    private LinearLayout layoutInputTip, layoutNull, layoutLogo;
    LinearLayout keypad_123, keypad_abc, keypad_special;
    /**
     * The six tip cells that appendTipstar fills; only loadLayout_123 assigns them.
     */
    private TextView[] tvInputTipViews;
    private TextView showInputValue;
    /**
     * Scratch list in which initNumPadValue collects ten distinct digits.
     */
    List<Integer> numList;
    /**
     * Installed on btn_keypad_hide by every loadLayout method.
     */
    private View.OnTouchListener topHideBtnToucher;
    /**
     * Installed on layoutNull by every loadLayout method.
     */
    private View.OnTouchListener touchNull;
    private Button btn_keypad_hide;
    FenrevexKeyPadListener keyPadListener;
    /**
     * Activity given to initKeypad. It is used for inflation, the window manager, toasts, tooltips
     * and the random-number request.
     */
    Activity mAct;
    public long showTime;
    /**
     * A Myhandler created by initKeypad; each delete-key repeat loop posts message 1 to it.
     */
    private Handler handler;
    Vibrator vibrator;
    private static String dId = "";
    private static boolean isSDK = true;
    /**
     * Static values written through access$2502, access$2602 and access$2702, so every keypad
     * instance sees the same values.
     */
    private static String timeStamp = "", randomNo = "";
    /**
     * initKeypad clears both flags; access$2802 sets getRandomNoSuccess from outside the class.
     */
    private boolean getRandomNoSuccess, getNewRandomNo;
    private int inputState;
    /**
     * Read and written through access$2100 and access$2102; getKeyPadHeight returns it.
     */
    private int keyPadHeight;
    private boolean hasScroll;
    private int maxAccountDegreee;
    private int maxAccountIntergerLength;
    /**
     * True only when initKeypad received domain 2016. loadKeypadLayout then considers adding
     * FLAG_SECURE.
     */
    public static boolean isManufacture = false;
    private boolean isHideCover;
    private String firstInput;
    private String PswFromatError;

    /**
     * All construction work is handed to JniLib1743413553.cV together with this instance.
     */
    public FenrevexKeyPad() {
        JniLib1743413553.cV(this, 408);
    }

    // Accessors used by the listener classes FenrevexKeyPad$N
    static int access$2100(FenrevexKeyPad pad) {
        return pad.keyPadHeight;
    }

    /**
     * Setter form: stores the value and returns it, so a listener can use it where an assignment
     * expression would stand.
     */
    static int access$2102(FenrevexKeyPad pad, int keyPadHeight) {
        pad.keyPadHeight = keyPadHeight;
        return keyPadHeight;
    }

    static boolean access$2200(FenrevexKeyPad pad) {
        return pad.hasScroll;
    }

    static boolean access$2202(FenrevexKeyPad pad, boolean hasScroll) {
        pad.hasScroll = hasScroll;
        return hasScroll;
    }

    static NumPadStyle access$2300(FenrevexKeyPad pad) {
        return pad.mNumPadStyle;
    }

    /**
     * Lets listener classes send a digit to the private inputNum.
     */
    static void access$2400(FenrevexKeyPad pad, String numStr) {
        pad.inputNum(numStr);
    }

    /**
     * Static setters for randomNo, timeStamp and dId. A change here affects every keypad instance.
     */
    static String access$2502(String randomNo) {
        FenrevexKeyPad.randomNo = randomNo;
        return randomNo;
    }

    static String access$2602(String timeStamp) {
        FenrevexKeyPad.timeStamp = timeStamp;
        return timeStamp;
    }

    static String access$2702(String dId) {
        FenrevexKeyPad.dId = dId;
        return dId;
    }

    static boolean access$2802(FenrevexKeyPad pad, boolean getRandomNoSuccess) {
        pad.getRandomNoSuccess = getRandomNoSuccess;
        return getRandomNoSuccess;
    }

    /**
     * Prepares the keypad before anything is shown. It stores the activity and path, sets the
     * static bank and environment values, resets the random-number flags, digit order and input
     * state, and returns a new full-screen dialog. Example: domain 2016 sets isManufacture to
     * true, and any other value sets it to false. A second call dismisses the earlier dialog
     * before it creates the new one.
     */
    public Dialog initKeypad(Activity act, int domainCode, String path, int domain, boolean isPayChannel) {
        mAct = act;
        pkgName = path;
        bankID = domainCode;
        FenrevexKeyPad.isPayChannel = isPayChannel;
        // Both random-number flags start false on every init, so a success from an earlier session
        // does not carry over.
        getRandomNoSuccess = false;
        getNewRandomNo = false;
        FenrevexKeyPad.environment = domain;
        isManufacture = domain == 2016;
        domainName = KBCommon.getDomainName(bankID);
        if (KBStringUtils.isEmptyOrNull(domainName)) {
            Toast.makeText(mAct, "尚未配置该行域名信息!", Toast.LENGTH_SHORT).show();
        }
        bankId = String.valueOf(bankID);
        // Ordered digits, so initKeypad123 has labels even before any shuffle.
        intRandom = new Integer[]{1, 2, 3, 4, 5, 6, 7, 8, 9, 0};
        inputState = INPUT_STATE_NORMAL;
        // Dropping the old dialog means one keypad never has two live dialogs.
        if (mDialog != null) {
            mDialog.dismiss();
            mDialog = null;
        }
        mDialog = new Dialog(mAct, R.style.Dialog_Fullscreen);
        // The back key cannot cancel this dialog.
        mDialog.setCancelable(false);
        vibrator = (Vibrator) mAct.getSystemService(Context.VIBRATOR_SERVICE);
        // Myhandler keeps only a weak reference to this keypad.
        handler = new Myhandler(this);
        return mDialog;
    }

    /**
     * Binds the number page. It finds the ten digit keys plus delete and done, lists them in
     * arrayNums as 1..9 then 0, labels them from intRandom and wires their listeners. The done key
     * depends on mNumPadStyle: PSW gives an empty label and no click listener here, Amount shows
     * '.', Done shows a done label and Abc shows 'abc'. The last three share
     * numDoneBtnCilckListener. initNumPadValue then rewrites all the labels.
     */
    private void initKeypad123(View keypadView) {
        numpad_1 = keypadView.findViewById(R.id.numpad_1);
        numpad_2 = keypadView.findViewById(R.id.numpad_2);
        numpad_3 = keypadView.findViewById(R.id.numpad_3);
        numpad_4 = keypadView.findViewById(R.id.numpad_4);
        numpad_5 = keypadView.findViewById(R.id.numpad_5);
        numpad_6 = keypadView.findViewById(R.id.numpad_6);
        numpad_7 = keypadView.findViewById(R.id.numpad_7);
        numpad_8 = keypadView.findViewById(R.id.numpad_8);
        numpad_9 = keypadView.findViewById(R.id.numpad_9);
        numpad_0 = keypadView.findViewById(R.id.numpad_0);
        numpad_del_btn = keypadView.findViewById(R.id.numpad_del);
        numpad_done_btn = keypadView.findViewById(R.id.numpad_ok);
        // The list is cleared first because each load inflates new views; buttons from an earlier
        // load would otherwise stay in the list ahead of the new ones.
        arrayNums.clear();
        arrayNums.add(numpad_1);
        arrayNums.add(numpad_2);
        arrayNums.add(numpad_3);
        arrayNums.add(numpad_4);
        arrayNums.add(numpad_5);
        arrayNums.add(numpad_6);
        arrayNums.add(numpad_7);
        arrayNums.add(numpad_8);
        arrayNums.add(numpad_9);
        arrayNums.add(numpad_0);
        OnNumClickListener numListener = new OnNumClickListener();
        // Index i of arrayNums shows intRandom[i]. Both hold ten entries in the same order, so
        // reordering intRandom relabels the keys.
        for (int i = 0; i < 10; i++) {
            arrayNums.get(i).setText(intRandom[i] + "");
            arrayNums.get(i).setOnClickListener(numListener);
        }
        OnNumDelClickListener numDelListener = new OnNumDelClickListener();
        numpad_del_btn.setOnClickListener(numDelListener);
        numpad_del_btn.setOnLongClickListener(new FenrevexKeyPad$2(this));
        if (mNumPadStyle == NumPadStyle.NumPadStyle_PSW) {
            numpad_done_btn.setText("");
        } else if (mNumPadStyle == NumPadStyle.NumPadStyle_Amount) {
            numpad_done_btn.setText(".");
            numpad_done_btn.setOnClickListener(numDoneBtnCilckListener);
        } else if (mNumPadStyle == NumPadStyle.NumPadStyle_Done) {
            numpad_done_btn.setText("完成");
            numpad_done_btn.setOnClickListener(numDoneBtnCilckListener);
        } else if (mNumPadStyle == NumPadStyle.NumPadStyle_Abc) {
            numpad_done_btn.setText("abc");
            numpad_done_btn.setOnClickListener(numDoneBtnCilckListener);
        }
        // Amount entry always keeps the fixed order. For example, isRandomNum true with
        // NumPadStyle_Amount still shows 1..9 then 0.
        if (mNumPadStyle == NumPadStyle.NumPadStyle_Amount) {
            initNumPadValue(false);
        } else {
            initNumPadValue(isRandomNum);
        }
    }

    /**
     * Takes effect the next time initKeypad123 binds the number page.
     */
    public void setNumPadStyle(NumPadStyle numPadStyle) {
        mNumPadStyle = numPadStyle;
    }

    ArrayList<Button> array26Chars;
    /**
     * Symbol keys in label order and digit keys in the order 1..9 then 0. Each init method clears
     * and refills its own list.
     */
    private ArrayList<Button> array32SpecialChars;
    private ArrayList<Button> arrayNums;

    /**
     * 字母键盘相关
     */

    private Button btn_char_A, btn_char_B, btn_char_C, btn_char_D, btn_char_E, btn_char_F, btn_char_G, btn_char_H, btn_char_I, btn_char_J, btn_char_K, btn_char_L, btn_char_M,
            btn_char_N, btn_char_O, btn_char_R, btn_char_S, btn_char_T, btn_char_U, btn_char_V, btn_char_W, btn_char_X, btn_char_Y, btn_char_Z,
            btn_char_to_123, btn_char_to_special, btn_char_next, btn_char_space;
    private ImageButton ibtn_char_upper_lower, ibtn_char_del;
    boolean isUpperCaseState;
    /**
     * Read by FenrevexKeyPad$9 to pick the tooltip background direction for these two keys.
     */
    Button btn_char_P, btn_char_Q;

    /**
     * Binds the letter page. array26Chars holds A..Z in order, and the case toggle in
     * FenrevexKeyPad$10 rewrites these labels.
     */
    private void initKeypadABC(View keypadView) {
        btn_char_A = keypadView.findViewById(R.id.char_a);
        btn_char_B = keypadView.findViewById(R.id.char_b);
        btn_char_C = keypadView.findViewById(R.id.char_c);
        btn_char_D = keypadView.findViewById(R.id.char_d);
        btn_char_E = keypadView.findViewById(R.id.char_e);
        btn_char_F = keypadView.findViewById(R.id.char_f);
        btn_char_G = keypadView.findViewById(R.id.char_g);
        btn_char_H = keypadView.findViewById(R.id.char_h);
        btn_char_I = keypadView.findViewById(R.id.char_i);
        btn_char_J = keypadView.findViewById(R.id.char_j);
        btn_char_K = keypadView.findViewById(R.id.char_k);
        btn_char_L = keypadView.findViewById(R.id.char_l);
        btn_char_M = keypadView.findViewById(R.id.char_m);
        btn_char_N = keypadView.findViewById(R.id.char_n);
        btn_char_O = keypadView.findViewById(R.id.char_o);
        btn_char_P = keypadView.findViewById(R.id.char_p);
        btn_char_Q = keypadView.findViewById(R.id.char_q);
        btn_char_R = keypadView.findViewById(R.id.char_r);
        btn_char_S = keypadView.findViewById(R.id.char_s);
        btn_char_T = keypadView.findViewById(R.id.char_t);
        btn_char_U = keypadView.findViewById(R.id.char_u);
        btn_char_V = keypadView.findViewById(R.id.char_v);
        btn_char_W = keypadView.findViewById(R.id.char_w);
        btn_char_X = keypadView.findViewById(R.id.char_x);
        btn_char_Y = keypadView.findViewById(R.id.char_y);
        btn_char_Z = keypadView.findViewById(R.id.char_z);
        btn_char_space = keypadView.findViewById(R.id.char_space);
        btn_char_to_123 = keypadView.findViewById(R.id.btn_char_to_123);
        btn_char_to_special = keypadView.findViewById(R.id.btn_char_to_special);
        btn_char_next = keypadView.findViewById(R.id.btn_char_next);
        // The label comes from setNextBtnText, so that setter must run before this page loads for
        // the label to appear.
        btn_char_next.setText(textOfNextBtn);
        ibtn_char_upper_lower = keypadView.findViewById(R.id.ibtn_char_upper_lower);
        ibtn_char_del = keypadView.findViewById(R.id.ibtn_char_del);

        // Cleared for the same reason as arrayNums: each load brings newly inflated buttons.
        array26Chars.clear();
        array26Chars.add(btn_char_A);
        array26Chars.add(btn_char_B);
        array26Chars.add(btn_char_C);
        array26Chars.add(btn_char_D);
        array26Chars.add(btn_char_E);
        array26Chars.add(btn_char_F);
        array26Chars.add(btn_char_G);
        array26Chars.add(btn_char_H);
        array26Chars.add(btn_char_I);
        array26Chars.add(btn_char_J);
        array26Chars.add(btn_char_K);
        array26Chars.add(btn_char_L);
        array26Chars.add(btn_char_M);
        array26Chars.add(btn_char_N);
        array26Chars.add(btn_char_O);
        array26Chars.add(btn_char_P);
        array26Chars.add(btn_char_Q);
        array26Chars.add(btn_char_R);
        array26Chars.add(btn_char_S);
        array26Chars.add(btn_char_T);
        array26Chars.add(btn_char_U);
        array26Chars.add(btn_char_V);
        array26Chars.add(btn_char_W);
        array26Chars.add(btn_char_X);
        array26Chars.add(btn_char_Y);
        array26Chars.add(btn_char_Z);

        // Every letter gets the shared onCharTouchListener for touches and its own new
        // FenrevexKeyPad$3 for clicks.
        for (final Button element : array26Chars) {
            element.setOnTouchListener(onCharTouchListener);
            element.setOnClickListener(new FenrevexKeyPad$3(this));
        }
        // Every load starts in lowercase; FenrevexKeyPad$10 flips this flag.
        isUpperCaseState = false;
        // Space, the page switches, Next, the case toggle and delete all share
        // onCharFunctionClickListener.
        btn_char_space.setOnClickListener(onCharFunctionClickListener);
        btn_char_to_123.setOnClickListener(onCharFunctionClickListener);
        btn_char_to_special.setOnClickListener(onCharFunctionClickListener);
        btn_char_next.setOnClickListener(onCharFunctionClickListener);
        ibtn_char_upper_lower.setOnClickListener(onCharFunctionClickListener);
        ibtn_char_del.setOnClickListener(onCharFunctionClickListener);
        // Only delete also gets a long-click listener.
        ibtn_char_del.setOnLongClickListener(new FenrevexKeyPad$4(this));
    }

    /**
     * 密码键盘(特殊符号)
     */
    private Button btn_special_01, btn_special_02, btn_special_03, btn_special_04,
            btn_special_05, btn_special_06, btn_special_07, btn_special_08,
            btn_special_11, btn_special_12, btn_special_13, btn_special_14,
            btn_special_15, btn_special_16, btn_special_17, btn_special_18,
            btn_special_20, btn_special_21, btn_special_22, btn_special_23, btn_special_24,
            btn_special_25, btn_special_26, btn_special_27, btn_special_30, btn_special_31,
            btn_special_32, btn_special_33, btn_special_to_123, btn_special_to_abc, btn_special_next;
    /**
     * Read by FenrevexKeyPad$8 to choose the tooltip background direction for these four keys.
     */
    Button btn_special_00, btn_special_09, btn_special_10, btn_special_19;
    private ImageButton ibtn_special_del;
    /**
     * The tooltip shown on the most recent key-down. The letter and symbol touch listeners both
     * store and dismiss it, so the pages share it.
     */
    SimpleTooltip tooltip;

    /**
     * Binds the symbol page. It looks up 32 symbol keys and the function keys, lists the symbol
     * keys in array32SpecialChars, and labels each one by position from the fixed table cs. The
     * function keys share onSpecialFunctionClickListener, and delete also gets a long-click
     * listener.
     */
    private void initKeypadSpecial(View keypadView) {
        btn_special_00 = keypadView.findViewById(R.id.special_00);
        btn_special_01 = keypadView.findViewById(R.id.special_01);
        btn_special_02 = keypadView.findViewById(R.id.special_02);
        btn_special_03 = keypadView.findViewById(R.id.special_03);
        btn_special_04 = keypadView.findViewById(R.id.special_04);
        btn_special_05 = keypadView.findViewById(R.id.special_05);
        btn_special_06 = keypadView.findViewById(R.id.special_06);
        btn_special_07 = keypadView.findViewById(R.id.special_07);
        btn_special_08 = keypadView.findViewById(R.id.special_08);
        btn_special_09 = keypadView.findViewById(R.id.special_09);
        btn_special_10 = keypadView.findViewById(R.id.special_10);
        btn_special_11 = keypadView.findViewById(R.id.special_11);
        btn_special_12 = keypadView.findViewById(R.id.special_12);
        btn_special_13 = keypadView.findViewById(R.id.special_13);
        btn_special_14 = keypadView.findViewById(R.id.special_14);
        btn_special_15 = keypadView.findViewById(R.id.special_15);
        btn_special_16 = keypadView.findViewById(R.id.special_16);
        btn_special_17 = keypadView.findViewById(R.id.special_17);
        btn_special_18 = keypadView.findViewById(R.id.special_18);
        btn_special_19 = keypadView.findViewById(R.id.special_19);
        btn_special_20 = keypadView.findViewById(R.id.special_20);
        btn_special_21 = keypadView.findViewById(R.id.special_21);
        btn_special_22 = keypadView.findViewById(R.id.special_22);
        btn_special_23 = keypadView.findViewById(R.id.special_23);
        btn_special_24 = keypadView.findViewById(R.id.special_24);
        btn_special_25 = keypadView.findViewById(R.id.special_25);
        btn_special_26 = keypadView.findViewById(R.id.special_26);
        btn_special_27 = keypadView.findViewById(R.id.special_27);
        btn_special_30 = keypadView.findViewById(R.id.special_30);
        btn_special_31 = keypadView.findViewById(R.id.special_31);
        btn_special_32 = keypadView.findViewById(R.id.special_32);
        btn_special_33 = keypadView.findViewById(R.id.special_33);
        btn_special_to_123 = keypadView.findViewById(R.id.btn_special_to_123);
        btn_special_to_abc = keypadView.findViewById(R.id.btn_special_to_abc);
        btn_special_next = keypadView.findViewById(R.id.btn_special_next);
        btn_special_next.setText(textOfNextBtn);
        ibtn_special_del = keypadView.findViewById(R.id.ibtn_special_del);

        array32SpecialChars.clear();
        array32SpecialChars.add(btn_special_00);
        array32SpecialChars.add(btn_special_01);
        array32SpecialChars.add(btn_special_02);
        array32SpecialChars.add(btn_special_03);
        array32SpecialChars.add(btn_special_04);
        array32SpecialChars.add(btn_special_05);
        array32SpecialChars.add(btn_special_06);
        array32SpecialChars.add(btn_special_07);
        array32SpecialChars.add(btn_special_08);
        array32SpecialChars.add(btn_special_09);
        array32SpecialChars.add(btn_special_10);
        array32SpecialChars.add(btn_special_11);
        array32SpecialChars.add(btn_special_12);
        array32SpecialChars.add(btn_special_13);
        array32SpecialChars.add(btn_special_14);
        array32SpecialChars.add(btn_special_15);
        array32SpecialChars.add(btn_special_16);
        array32SpecialChars.add(btn_special_17);
        array32SpecialChars.add(btn_special_18);
        array32SpecialChars.add(btn_special_19);
        array32SpecialChars.add(btn_special_20);
        array32SpecialChars.add(btn_special_21);
        array32SpecialChars.add(btn_special_22);
        array32SpecialChars.add(btn_special_23);
        array32SpecialChars.add(btn_special_24);
        array32SpecialChars.add(btn_special_25);
        array32SpecialChars.add(btn_special_26);
        array32SpecialChars.add(btn_special_27);
        array32SpecialChars.add(btn_special_30);
        array32SpecialChars.add(btn_special_31);
        array32SpecialChars.add(btn_special_32);
        array32SpecialChars.add(btn_special_33);

        // cs holds exactly 32 characters, one for each key in array32SpecialChars. A key added to
        // the list without a matching character would make cs[i] throw
        // ArrayIndexOutOfBoundsException. Example: index 0 (btn_special_00) shows '!' and index 31
        // (btn_special_33) shows '~'.
        char[] cs = new char[]{'!', '@', '#', '$', '%', '^', '&', '*', '(', ')', '-', '_', '+', '=', '[', ']', '{', '}', '/', '\\', '|', ';', ':', '\'', '"', ',', '.', '?', '<', '>', '`', '~'};
        for (int i = 0; i < array32SpecialChars.size(); i++) {
            final char c = cs[i];
            array32SpecialChars.get(i).setText(c + "");
            array32SpecialChars.get(i).setOnTouchListener(onSpecialCharTouchListener);
            array32SpecialChars.get(i).setOnClickListener(new FenrevexKeyPad$5(this));
        }
        btn_special_to_123.setOnClickListener(onSpecialFunctionClickListener);
        btn_special_to_abc.setOnClickListener(onSpecialFunctionClickListener);
        btn_special_next.setOnClickListener(onSpecialFunctionClickListener);
        ibtn_special_del.setOnClickListener(onSpecialFunctionClickListener);
        ibtn_special_del.setOnLongClickListener(new FenrevexKeyPad$6(this));
    }

    private NumPadStyle mNumPadStyle;
    private String platform;
    private AlertDialog.Builder mBuilder;

    public void setNumRandom(boolean isRandom) {
        isRandomNum = isRandom;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    private String pkgName;

    private KeyPadStyle mKeyPadStyle;

    /**
     * Builds the dialog content with only the symbol page visible. It inflates a new layout,
     * registers FenrevexKeyPad$11 and $12 on keypad_container, shows the logo instead of the input
     * tip, wires the hide button and the blank area, and then binds the keys. Unlike
     * loadLayout_123, it does not look up the title, the shutdown button or the six tip cells.
     */
    private View loadLayout_special() {
        // Must come first: it inflates the new keypadView that every findViewById below searches.
        loadKeypadLayout();
        keypad_123 = keypadView.findViewById(R.id.keypad_123);
        // GONE rather than INVISIBLE, so hidden pages take no layout space.
        keypad_123.setVisibility(View.GONE);
        keypad_abc = keypadView.findViewById(R.id.keypad_abc);
        keypad_abc.setVisibility(View.GONE);
        keypad_special = keypadView.findViewById(R.id.keypad_special);
        keypad_special.setVisibility(View.VISIBLE);
        final LinearLayout layout = keypadView.findViewById(R.id.keypad_container);
        // The listener is attached to the newly inflated container, so each load registers on its
        // own view tree.
        layout.getViewTreeObserver().addOnGlobalLayoutListener(new FenrevexKeyPad$11(this, layout));
        layout.setOnTouchListener(new FenrevexKeyPad$12(this));
        layoutInputTip = keypadView.findViewById(R.id.layout_input_tip);
        layoutLogo = keypadView.findViewById(R.id.layout_logo);
        layoutLogo.setVisibility(View.VISIBLE);
        layoutInputTip.setVisibility(View.GONE);
        showInputValue = keypadView.findViewById(R.id.text_input_value);

        webview_tip = keypadView.findViewById(R.id.webview_tip);
        btn_keypad_hide = keypadView.findViewById(R.id.btn_keypad_hide);
        // The hide button and the blank area reuse the same two listener fields on every page.
        btn_keypad_hide.setOnTouchListener(topHideBtnToucher);
        layoutNull = keypadView.findViewById(R.id.layout_null);
        layoutNull.setOnTouchListener(touchNull);
        initKeypadSpecial(keypadView);
        return keypadView;
    }

    /**
     * Same steps as loadLayout_special, but it shows the letter page, registers FenrevexKeyPad$13
     * and $14, and binds the keys with initKeypadABC.
     */
    private View loadLayout_abc() {
        loadKeypadLayout();
        keypad_123 = keypadView.findViewById(R.id.keypad_123);
        keypad_123.setVisibility(View.GONE);
        keypad_abc = keypadView.findViewById(R.id.keypad_abc);
        keypad_abc.setVisibility(View.VISIBLE);
        keypad_special = keypadView.findViewById(R.id.keypad_special);
        keypad_special.setVisibility(View.GONE);
        final LinearLayout layout = keypadView.findViewById(R.id.keypad_container);
        layout.getViewTreeObserver().addOnGlobalLayoutListener(new FenrevexKeyPad$13(this, layout));
        layout.setOnTouchListener(new FenrevexKeyPad$14(this));
        layoutInputTip = keypadView.findViewById(R.id.layout_input_tip);
        layoutLogo = keypadView.findViewById(R.id.layout_logo);
        layoutLogo.setVisibility(View.VISIBLE);
        layoutInputTip.setVisibility(View.GONE);
        webview_tip = keypadView.findViewById(R.id.webview_tip);
        showInputValue = keypadView.findViewById(R.id.text_input_value);
        btn_keypad_hide = keypadView.findViewById(R.id.btn_keypad_hide);
        btn_keypad_hide.setOnTouchListener(topHideBtnToucher);
        layoutNull = keypadView.findViewById(R.id.layout_null);
        layoutNull.setOnTouchListener(touchNull);

        initKeypadABC(keypadView);
        return keypadView;
    }

    private Button numpad_0;
    private Button numpad_1;
    private Button numpad_2;
    private Button numpad_3;
    private Button numpad_4;
    private Button numpad_5;
    private Button numpad_6;
    private Button numpad_7;
    private Button numpad_8;
    private Button numpad_9;
    private Button numpad_done_btn;
    private ImageButton numpad_del_btn;
    private TextView tv_title_tip;

    private String textOfNextBtn;
    private TextView tv_tip_1, tv_tip_2, tv_tip_3, tv_tip_4, tv_tip_5, tv_tip_6;
    private ImageButton ibtn_shutdown;
    private WebView webview_tip;
    /**
     * Set on the done key for the Amount, Done and Abc styles; initKeypad123 sets no listener for
     * PSW.
     */
    private View.OnClickListener numDoneBtnCilckListener;
    private String PswFromatRegex;

    /**
     * One instance is shared by all ten digit keys; each click runs through JniLib1743413553.cV
     * with the clicked view.
     */
    private class OnNumClickListener implements View.OnClickListener {
        private OnNumClickListener() {
            JniLib1743413553.cV(this, FenrevexKeyPad.this, 397);
        }

        @Override
        public void onClick(View v) {
            JniLib1743413553.cV(this, v, 396);
        }
    }

    /**
     * Repeat loop for the number page's delete key. While the key stays pressed, it posts empty
     * message 1 to handler and then sleeps 400 ms. It must run off the UI thread, because the
     * sleep would otherwise freeze the UI and isPressed could never change. Example: holding the
     * key for 1.3 s posts at about 0, 400, 800 and 1200 ms.
     */
    private class numpadLongClickThread implements Runnable {

        private numpadLongClickThread() {
            JniLib1743413553.cV(this, FenrevexKeyPad.this, 400);
        }

        @Override
        public void run() {
            while (numpad_del_btn.isPressed()) {
                handler.sendEmptyMessage(1);
                SystemClock.sleep(400);
            }
        }
    }

    /**
     * Same 400 ms repeat loop as numpadLongClickThread, but it watches the letter page's delete
     * key.
     */
    private class charpadLongClickThread implements Runnable {

        private charpadLongClickThread() {
            JniLib1743413553.cV(this, FenrevexKeyPad.this, 399);
        }

        @Override
        public void run() {
            while (ibtn_char_del.isPressed()) {
                handler.sendEmptyMessage(1);
                SystemClock.sleep(400);
            }
        }
    }

    /**
     * Same 400 ms repeat loop as numpadLongClickThread, but it watches the symbol page's delete
     * key.
     */
    private class specialLongClickThread implements Runnable {

        private specialLongClickThread() {
            JniLib1743413553.cV(this, FenrevexKeyPad.this, 401);
        }

        @Override
        public void run() {
            while (ibtn_special_del.isPressed()) {
                handler.sendEmptyMessage(1);
                SystemClock.sleep(400);
            }
        }
    }

    /**
     * Acts only on the numpad_del id: it removes the last input character and then vibrates. Any
     * other view passed in is ignored.
     */
    private class OnNumDelClickListener implements View.OnClickListener {
        private OnNumDelClickListener() {
            JniLib1743413553.cV(this, FenrevexKeyPad.this, 398);
        }

        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.numpad_del) {
                removeInputTail();
                vibrator();
            }
        }
    }

    /**
     * Always returns false, so the long click is never consumed and the normal click can still
     * follow.
     */
    private class OnLongClickListener implements View.OnLongClickListener {

        private OnLongClickListener() {
            JniLib1743413553.cV(this, FenrevexKeyPad.this, 395);
        }

        @Override
        public boolean onLongClick(View v) {
            return false;
        }
    }

    private View.OnClickListener onCharFunctionClickListener;
    /**
     * Loop counter for initNumPadValue, kept as a field; it holds 10 after a shuffle completes.
     */
    private int shuffleCount;

    private View.OnClickListener onSpecialFunctionClickListener;

    private View.OnTouchListener onSpecialCharTouchListener;
    private View.OnTouchListener onCharTouchListener;

    /** 获取密码键盘实例 */
    public static FenrevexKeyPad getInstance() {
        // The result comes from JniLib1743413553.cL and is cast to FenrevexKeyPad.
        return (FenrevexKeyPad) JniLib1743413553.cL(412);
    }

    private void setWebViewTip(String tip) {
        JniLib1743413553.cV(this, tip, 419);
    }

    private void setPswTitle(String title) {
        JniLib1743413553.cV(this, title, 417);
    }

    /**
     * Listener classes reach it through access$2400.
     */
    private void inputNum(String numStr) {
        JniLib1743413553.cV(this, numStr, 414);
    }

    private void getRandomNo(boolean isRandom) {
        JniLib1743413553.cV(this, isRandom, 413);
    }

    /** 初始化界面 */
    private View loadLayout_123() {
        // Inflates the new view that the lookups below search, so it must come first.
        loadKeypadLayout();
        keypad_123 = keypadView.findViewById(R.id.keypad_123);
        keypad_123.setVisibility(View.VISIBLE);
        keypad_abc = keypadView.findViewById(R.id.keypad_abc);
        keypad_abc.setVisibility(View.GONE);
        keypad_special = keypadView.findViewById(R.id.keypad_special);
        keypad_special.setVisibility(View.GONE);
        final LinearLayout layout = keypadView.findViewById(R.id.keypad_container);
        layout.getViewTreeObserver().addOnGlobalLayoutListener(new FenrevexKeyPad$15(this, layout));
        layout.setOnTouchListener(new FenrevexKeyPad$16(this));
        layoutInputTip = keypadView.findViewById(R.id.layout_input_tip);
        layoutLogo = keypadView.findViewById(R.id.layout_logo);
        layoutLogo.setVisibility(View.VISIBLE);
        layoutInputTip.setVisibility(View.GONE);

        showInputValue = keypadView.findViewById(R.id.text_input_value);
        // Only the number page looks up the title, the shutdown button and the six tip cells that
        // appendTipstar fills.
        tv_title_tip = keypadView.findViewById(R.id.tv_title_tip);
        ibtn_shutdown = keypadView.findViewById(R.id.ibtn_shutdown);
        webview_tip = keypadView.findViewById(R.id.webview_tip);

        tv_tip_1 = keypadView.findViewById(R.id.tv_tip_1);
        tv_tip_2 = keypadView.findViewById(R.id.tv_tip_2);
        tv_tip_3 = keypadView.findViewById(R.id.tv_tip_3);
        tv_tip_4 = keypadView.findViewById(R.id.tv_tip_4);
        tv_tip_5 = keypadView.findViewById(R.id.tv_tip_5);
        tv_tip_6 = keypadView.findViewById(R.id.tv_tip_6);
        // Position in this array decides which cell shows the n-th star.
        tvInputTipViews = new TextView[]{tv_tip_1, tv_tip_2, tv_tip_3, tv_tip_4, tv_tip_5, tv_tip_6};

        ibtn_shutdown.setOnClickListener(new FenrevexKeyPad$17(this));
        btn_keypad_hide = keypadView.findViewById(R.id.btn_keypad_hide);
        btn_keypad_hide.setOnTouchListener(topHideBtnToucher);
        layoutNull = keypadView.findViewById(R.id.layout_null);
        layoutNull.setOnTouchListener(touchNull);
        initKeypad123(keypadView);
        return keypadView;
    }

    /**
     * Returns the height last stored through access$2102.
     */
    public int getKeyPadHeight() {
        return keyPadHeight;
    }

    /**
     * Inflates a new fenrevex_psw_keypad, takes mDialog's window, lays content out behind the
     * status bar, may mark the window secure, and sets the view as full-size content pinned to the
     * bottom. It needs initKeypad first, because mDialog and mAct must exist.
     */
    private void loadKeypadLayout() {
        keypadView = LayoutInflater.from(mAct).inflate(R.layout.fenrevex_psw_keypad, null);
        mContainer = mDialog.getWindow();
        // mContainer is assigned just above because setStatusBarTransparent reads it.
        setStatusBarTransparent(true, 0);
        try {
            // Reads the public field enableScreenshot of a host-app class by reflection. If the
            // class or field is missing, the exception is printed and FLAG_SECURE is not added.
            Class<?> aClass = Class.forName("fenrevex.ebank.base.utils.Switch");
            Field field = aClass.getField("enableScreenshot");
            if (isManufacture) {
                // FLAG_SECURE, which blocks screenshots and screen capture, is added only when
                // isManufacture is true and "false" contains the field's string form. Example: a
                // Boolean false becomes "false" and adds the flag, while true does not. Passing
                // the Class object to Field.get works for a static field, because the argument is
                // then ignored.
                if ("false".contains(field.get(aClass).toString())) {
                    mContainer.addFlags(WindowManager.LayoutParams.FLAG_SECURE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        mContainer.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager wm = mAct.getWindowManager();
        Display display = wm.getDefaultDisplay();
        int width = display.getWidth();
        int height = display.getHeight();
        // MATCH_PARENT in both directions makes the keypad layout fill the window; the bottom
        // gravity then anchors it.
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        mContainer.setContentView(keypadView, params);
        mContainer.setGravity(Gravity.BOTTOM);
        ((ImageView) keypadView.findViewById(R.id.bank_logo)).setImageResource(R.drawable.keypad_bank_logo);
    }

    /**
     * On API 21 and later, lays content out behind the status bar when isTransparent is true, and
     * otherwise keeps only LAYOUT_STABLE. Below API 21 nothing changes. mContainer must already be
     * set.
     */
    public void setStatusBarTransparent(boolean isTransparent, int statuBarHeight) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = mContainer;
            if (isTransparent) {
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            } else {
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            }
        }
    }

    /** 初始化键盘界面 */
    private void initNumPadValue(boolean isRandom) {
        if (isRandom) {
            // Cleared so digits from an earlier shuffle do not count as used. With ten leftover
            // digits every draw would be rejected and the loop would never end.
            numList.clear();
            Random rnd = new SecureRandom();
            // Rejection sampling: each pass draws 0..9 from SecureRandom and keeps the digit only
            // if numList does not hold it yet, until ten distinct digits are collected. Example:
            // draws 3, 7, 3, 0 accept 3, accept 7, reject 3 and accept 0, leaving shuffleCount at
            // 3.
            for (shuffleCount = 0; shuffleCount < 10; ) {
                int nextRandom = rnd.nextInt(10);
                boolean isExist = false;
                for (int i = 0; i < numList.size(); i++) {
                    if (nextRandom == numList.get(i)) {
                        isExist = true;
                        break;
                    }
                }
                if (!isExist) {
                    numList.add(nextRandom);
                    shuffleCount++;
                }
            }
            // Copied into a new array so that index i labels key i of arrayNums.
            intRandom = new Integer[10];
            for (int i = 0; i < numList.size(); i++) {
                intRandom[i] = numList.get(i);
            }
        } else {
            intRandom = new Integer[]{1, 2, 3, 4, 5, 6, 7, 8, 9, 0};
        }
        // Labels are rewritten on both paths, so a call with false also undoes an earlier shuffle.
        setNumPadRandomValue();
    }

    /**
     * Needs arrayNums to hold ten buttons and intRandom ten digits, which holds once initKeypad123
     * has filled arrayNums.
     */
    private void setNumPadRandomValue() {
        for (int i = 0; i < 10; i++) {
            arrayNums.get(i).setText(intRandom[i] + "");
        }
    }

    /**
     * The letter and symbol touch listeners call it with the pressed key's label; the work runs
     * through JniLib1743413553.cV.
     */
    final void appendInput(String text) {
        JniLib1743413553.cV(this, text, 409);
    }

    /**
     * Mirrors the input length onto the six tip cells while the tip view is showing: cells before
     * the length show '*' and the rest are blank. Example: length 4 gives four stars and two
     * blanks, and any length above 6 shows six stars. It needs tvInputTipViews, which only
     * loadLayout_123 assigns.
     */
    private void appendTipstar() {
        if (isShowingPswTipView()) {
            int length = getInputValue().length();
            for (int i = 0; i < 6; i++) {
                if (i < length) {
                    tvInputTipViews[i].setText("*");
                } else {
                    tvInputTipViews[i].setText("");
                }
            }
        }
    }

    /**
     * Shorthand that dismisses with no completion listener.
     */
    public void dismiss(DismissType dismissType) {
        dismiss(dismissType, null);
    }

    /**
     * listener may be null, which is what the one-argument form passes.
     */
    public void dismiss(final DismissType dismissType, final FenrevexKeyPadDismissListener listener) {
        JniLib1743413553.cV(this, dismissType, listener, 402);
    }

    public void setMaxPswNumLength(int maxPswNumLength) {
        this.maxPswNumLength = maxPswNumLength;
    }

    private StringBuffer inputBuffer;

    public boolean isShowing() {
        return JniLib1743413553.cZ(this, 403);
    }

    /** 获取当前输入框中的内容 */
    private String getInputValue() {
        // Cast to String from JniLib1743413553.cL. appendTipstar calls length() on the result, so
        // it must not be null there.
        return (String) JniLib1743413553.cL(this, 411);
    }

    /** 输入框删除一位最后的输入内容 */
    public void removeInputTail() {
        // The delete keys of all three pages and OnNumDelClickListener call this.
        JniLib1743413553.cV(this, 404);
    }

    /** 清空输入缓存 */
    private void clearInputBuffer() {
        JniLib1743413553.cV(this, 410);
    }

    private boolean isSimplePsw(String psw) {
        return JniLib1743413553.cZ(this, psw, 416);
    }

    public void setCompareSimple(boolean isCompareSimple) {
        isCheckSimple = isCompareSimple;
    }

    /**
     * Main entry point after initKeypad. It hands the styles, the hide-button flag, the tip, the
     * password text, the complexity flag and the listener to JniLib1743413553.cL, and returns the
     * Dialog it yields.
     */
    public Dialog show(NumPadStyle numPadStyle, KeyPadStyle keyPadStyle, boolean showRightTopHideBtn, String numPadTip, String pswText, boolean notComplexFlag, FenrevexKeyPadListener listener) {
        return (Dialog) JniLib1743413553.cL(this, numPadStyle, keyPadStyle, showRightTopHideBtn, numPadTip, pswText, notComplexFlag, listener, 405);
    }

    /**
     * SDK entry point. It hands the type, both flags, the tip and the listener to
     * JniLib1743413553.cL, and returns the Dialog it yields.
     */
    public Dialog showSDK(int type, boolean firstFlag, boolean secondFlag, String tip, FenrevexKeyPadListener listener) {
        return (Dialog) JniLib1743413553.cL(this, type, firstFlag, secondFlag, tip, listener, 407);
    }

    private void showSDKStyle() {
        JniLib1743413553.cV(this, 421);
    }

    /**
     * The page-switch keys in FenrevexKeyPad$7 and $10 call this with the target page.
     */
    final void setStyle(KeyPadStyle style) {
        JniLib1743413553.cV(this, style, 418);
    }

    /**
     * A 30 ms pulse from the Vibrator that initKeypad fetched.
     */
    final void vibrator() {
        vibrator.vibrate(30);
    }

    private void showPswTipView(boolean show) {
        JniLib1743413553.cV(this, show, 420);
    }

    private boolean isShowingPswTipView() {
        return JniLib1743413553.cZ(this, 415);
    }

    /**
     * Read only when the letter or symbol page is bound, so set it before those pages load.
     */
    public void setNextBtnText(String textOfNextBtn) {
        this.textOfNextBtn = textOfNextBtn;
    }

    /**
     * 设置最大账号整数位范围
     *
     * @param maxAccountIntergerNum
     */
    public void setMaxAccountIntergerLength(int maxAccountIntergerNum) {
        maxAccountIntergerLength = maxAccountIntergerNum;
    }

    /**
     * 设置最大账号小数位范围
     *
     * @param maxAccountDegree
     */
    public void setMaxAccountDegreee(int maxAccountDegree) {
        maxAccountDegreee = maxAccountDegree;
    }

    public void showAmountValue() {
        JniLib1743413553.cV(this, 406);
    }

    /**
     * Which page is visible; toString returns the constant's own name string.
     */
    public enum KeyPadStyle {
        KeyPadStyle_123("KeyPadStyle_123"), KeyPadStyle_Char("KeyPadStyle_Char"), KeyPadStyle_Special(
                "KeyPadStyle_Special");
        private String style;

        private KeyPadStyle(String style) {
            this.style = style;
        }

        @Override
        public String toString() {
            return style;
        }
    }

    /**
     * Selects the done key's label and listener, and whether digit shuffling may apply (never for
     * Amount).
     */
    public enum NumPadStyle {
        NumPadStyle_PSW("NumPadStyle_PSW"), NumPadStyle_Amount("NumPadStyle_Amount"), NumPadStyle_Done(
                "NumPadStyle_Done"), NumPadStyle_Abc("NumPadStyle_Abc");
        private String style;

        private NumPadStyle(String style) {
            this.style = style;
        }

        @Override
        public String toString() {
            return style;
        }
    }

    /**
     * Reason passed to dismiss; the Next keys in FenrevexKeyPad$7 and $10 use Dismiss_Type_Next.
     */
    public enum DismissType {
        Dismiss_Type_Next("Dismiss_Type_Next"), Dismiss_Type_Hide("Dismiss_Type_Hide"), Dismiss_Type_Other(
                "Dismiss_Type_Other");
        private String dismissType;

        private DismissType(String dismiss) {
            this.dismissType = dismiss;
        }

        @Override
        public String toString() {
            return dismissType;
        }
    }

    /**
     * Host callbacks; the listener is passed to show or showSDK.
     */
    public interface FenrevexKeyPadListener {
        void dismiss(DismissType dismissType, String inputValue, int maxInputlength, String account, String currency, boolean isInputReady, boolean isExpan, String resvO1);

        void inputChar(String inputValue, int inputIndex);
    }

    /**
     * Optional completion callback for the two-argument dismiss.
     */
    public interface FenrevexKeyPadDismissListener {
        void hadDismissed();
    }

    /**
     * Holds the keypad only through a WeakReference, so queued messages, such as those from the
     * delete repeat loops, do not keep it reachable. Each message is handled through
     * JniLib1743413553.cV.
     */
    private static class Myhandler extends Handler {
        private WeakReference<FenrevexKeyPad> ref;

        Myhandler(FenrevexKeyPad keyPad) {
            this.ref = new WeakReference<>(keyPad);
        }

        @Override
        public void handleMessage(Message msg) {
            JniLib1743413553.cV(this, msg, 394);
        }
    }
}
