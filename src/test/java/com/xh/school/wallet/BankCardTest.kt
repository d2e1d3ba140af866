/*
 * Tests the non-inductive pay card through WalletFlow. A card bound through the backend is shown
 * masked and then unbound from the more sheet. A new card is added with card number, phone, SMS
 * code and two agreement dialogs, each locked for 10 s. The submit checks give their toasts field
 * by field, and the bank-card mock-up screens are reached by navigating the graph directly.
 * Backend state is set and read with call and server.smsCode. agreement opens a box's dialog and
 * checks its title and text against an asset file. rows counts adapter items.
 */
package com.xh.school.wallet

import android.app.Dialog
import android.os.Looper
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.afollestad.materialdialogs.MaterialDialog
import com.xh.library.widget.toolbar.CustomToolBar
import com.xh.school.modle_home.R
import com.xh.school.modle_home.ui.fragment.me.bankcard.InfoFragment
import com.xh.school.modle_home.ui.fragment.me.bankcard.ListFragment
import com.xh.school.modle_home.ui.fragment.me.bankcard.SelectTypeFragment
import com.xh.school.modle_home.ui.fragment.me.money.AddBankCardFragment
import com.xh.school.modle_home.ui.fragment.me.money.NonInductivePayFragment
import com.xh.library.common.ext.nav
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/** The non-inductive-pay card: shown, unbound, added with its agreements and code; the bank-card mock-up screens. */
class BankCardTest : WalletFlow() {

    @Test
    fun boundCardIsShownAndUnbound() {
        val parent = parent()
        val t = token(parent)
        // Binding takes two calls: the first, with signType 1, comes before the SMS code is read
        // from server.smsCode. The second, with signType 2, sends that code.
        call("POST", "rz/bank/sign/bind", """{"bankCard":"6222021234567890123","mobile":"$parent","signType":1}""", t)
        call("POST", "rz/bank/sign/bind", """{"bankCard":"6222021234567890123","mobile":"$parent","code":"${server.smsCode(parent)}","signType":2}""", t)
        wallet(parent)
        click(R.id.ll_noninductive)
        waitFor<NonInductivePayFragment>()
        waitUntil { rows() == 1 }
        // Only the last four digits are shown; each other group is replaced by dots.
        assertEquals("· · · ·  · · · ·  · · · ·  0123", (screen().findViewById<RecyclerView>(R.id.listRecyclerView).getChildAt(0) as View).findViewById<TextView>(R.id.tv_card).text)
        assertFalse(visible(R.id.layout_add_bank))
        click(screen().findViewById<CustomToolBar>(R.id.customToolbar).more)
        // Entry linearLayout1 of the more sheet unbinds the card. The add layout then comes back
        // and findBankSign returns JSON null.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.linearLayout1))
        waitUntil { visible(R.id.layout_add_bank) }
        assertTrue(call("POST", "rz/bank/sign/findBankSign", "{}", t).isJsonNull)
        // The empty-state text must be on the screen.
        view("您还没有绑定银行卡")
    }

    @Test
    fun cardIsAddedAfterReadingBothAgreements() {
        val parent = parent()
        openAddCard(parent)
        (screen().findViewById<EditText>(R.id.et_card)).setText("6222029876543210")
        (screen().findViewById<EditText>(R.id.et_phone)).setText(parent)
        click(R.id.tv_send)
        // The countdown label on tv_send confirms that the code was requested.
        waitUntil { text(R.id.tv_send).endsWith("秒后重新发送") }
        screen().findViewById<EditText>(R.id.et_code).setText(server.smsCode(parent))

        val card = agreement(R.id.cb_agree_card, "用户绑卡协议", "yhbkxy.txt")
        click(card.findViewById(R.id.tv_sure))
        // A tap on tv_sure before 10 s of looper time have passed leaves the dialog open.
        assertTrue("agreeing is locked for 10 s", card.isShowing)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10))
        // Once the lock has run out, the button reads "同意", and the next tap closes the dialog and
        // ticks the box.
        assertEquals("同意", card.findViewById<TextView>(R.id.tv_sure).text)
        click(card.findViewById(R.id.tv_sure))
        assertTrue(screen().findViewById<CheckBox>(R.id.cb_agree_card).isChecked)
        val pay = agreement(R.id.cb_agree_pay, "免密支付协议", "mmzfxy.txt")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10))
        click(pay.findViewById(R.id.tv_sure))

        click(R.id.btn_submit)
        toast("签约成功")
        waitFor<NonInductivePayFragment>()
        waitUntil { rows() == 1 }
        // The backend now holds the newly added card number.
        assertEquals("6222029876543210", call("POST", "rz/bank/sign/findBankSign", "{}", token(parent)).asJsonObject["bankCard"].asString)
    }

    @Test
    fun addCardChecksEachFieldAndBothAgreements() {
        openAddCard(parent())
        click(R.id.tv_send)
        // The card number is already checked when the code is sent. Submit then checks phone, code
        // and the agreements, in that order.
        toast("银行卡号不能为空!")
        screen().findViewById<EditText>(R.id.et_card).setText("6222029876543210")
        click(R.id.btn_submit)
        toast("手机号不能为空!")
        screen().findViewById<EditText>(R.id.et_phone).setText("13711112222")
        click(R.id.btn_submit)
        toast("验证码不能为空!")
        screen().findViewById<EditText>(R.id.et_code).setText("123456")
        click(R.id.btn_submit)
        toast("请先阅读并同意签署协议!")
        // Cancelled, the agreement stays unticked; agreed, the other one is still asked for.
        click(agreement(R.id.cb_agree_card, "用户绑卡协议", "yhbkxy.txt").findViewById(R.id.tv_cancle))
        assertFalse(screen().findViewById<CheckBox>(R.id.cb_agree_card).isChecked)
        // Agreeing to the card agreement alone still triggers the same toast, because the pay
        // agreement is also required.
        val card = agreement(R.id.cb_agree_card, "用户绑卡协议", "yhbkxy.txt")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10))
        click(card.findViewById(R.id.tv_sure))
        click(R.id.btn_submit)
        toast("请先阅读并同意签署协议!")
        // Tapping an agreed box unticks it without the dialog.
        click(R.id.cb_agree_card)
        assertFalse(screen().findViewById<CheckBox>(R.id.cb_agree_card).isChecked)
        // No new dialog was shown by this untick.
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
    }

    @Test
    fun bankCardMockUpScreensAreInTheGraph() {
        login(user())
        // Waits for any shown fragment with a view, so there is a fragment to navigate from.
        waitUntil { shown()?.view != null }
        // Navigates straight to the destination by its id in the navigation graph.
        shown()!!.nav().navigate(R.id.listFragment4)
        waitFor<ListFragment>()
        // The list shows two rows.
        waitUntil { rows() == 2 }
        // Idles 50 ms so the first row is laid out before getChildAt(0) reads it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        click(screen().findViewById<RecyclerView>(R.id.listRecyclerView).getChildAt(0))
        waitFor<InfoFragment>()
        // The card info screen hides the add layout.
        assertFalse(visible(R.id.layout_add_bank))
        main.onBackPressedDispatcher.onBackPressed()
        waitFor<ListFragment>()
        click(R.id.layout_add_bank)
        waitFor<SelectTypeFragment>()
        click(R.id.constraintLayout2)
        waitFor<com.xh.school.modle_home.ui.fragment.me.bankcard.AddFragment>()
        // Submitting AddFragment goes back to SelectTypeFragment.
        click(R.id.btn_submit)
        waitFor<SelectTypeFragment>()
    }

    private fun openAddCard(parent: String) {
        wallet(parent)
        click(R.id.ll_noninductive)
        waitFor<NonInductivePayFragment>()
        // The add layout appears only once the screen shows no card bound.
        waitUntil { visible(R.id.layout_add_bank) }
        click(R.id.layout_add_bank)
        waitFor<AddBankCardFragment>()
    }

    /** Taps the agreement box [box]; the dialog shows [title] and the asset's text; returns it. */
    private fun agreement(box: Int, title: String, asset: String): Dialog {
        click(box)
        val d = ShadowDialog.getLatestDialog()
        assertTrue(d.isShowing && d !is MaterialDialog)
        assertEquals(title, d.findViewById<TextView>(R.id.tv_title).text)
        // The expected text is every line of the asset with a newline after each, including the
        // last.
        assertEquals(main.assets.open(asset).reader().readLines().joinToString("") { "$it\n" }, d.findViewById<TextView>(R.id.tv_content).text.toString())
        // The box stays unticked while its dialog is open.
        assertFalse(screen().findViewById<CheckBox>(box).isChecked)
        return d
    }

    /**
     * Counts adapter items rather than laid-out children, so rows that are not yet drawn still
     * count.
     */
    private fun rows() = screen().findViewById<RecyclerView>(R.id.listRecyclerView).adapter!!.itemCount
}
