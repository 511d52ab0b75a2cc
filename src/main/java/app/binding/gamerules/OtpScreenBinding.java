/*
 * Gives the OTP screen direct access to its code input, verify button, countdown text and resend
 * text. Their indexes come from sViewMap, through mapBindings, into a five-slot array, and the
 * private constructor casts each slot to its view type. No values are bound, so the binding never
 * has pending work.
 */
package app.binding.gamerules;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.beldavia.cbs.MagicTextView;
import com.beldavia.cbs.R;

/**
 * Binding for the otp_screen layout. It has no binding expressions.
 */
public class OtpScreenBinding extends ViewDataBinding {
    public static final SparseIntArray sViewMap;

    public final EditText otpInput;
    public final MagicTextView btnVerify;
    public final TextView timerText;
    public final TextView btnResend;

    static {
        sViewMap = new SparseIntArray();
        sViewMap.put(R.id.btn_resend, 1);
        sViewMap.put(R.id.btn_verify, 2);
        sViewMap.put(R.id.otp_input, 3);
        sViewMap.put(R.id.txt_timer, 4);
    }

    public OtpScreenBinding(DataBindingComponent owner, View rootView) {
        this(owner, rootView, ViewDataBinding.mapBindings(owner, rootView, 5, null, sViewMap));
    }

    /**
     * The field order differs from sViewMap's, but each assignment reads the slot its id maps to:
     * resend 1, verify 2, input 3, timer 4.
     */
    private OtpScreenBinding(DataBindingComponent owner, View rootView, Object[] binderPath) {
        super(owner, rootView, 0);
        this.btnResend = (TextView) binderPath[1];
        this.btnVerify = (MagicTextView) binderPath[2];
        this.otpInput = (EditText) binderPath[3];
        this.timerText = (TextView) binderPath[4];
        rootView.setTag(androidx.databinding.library.R.id.dataBinding, this);
    }

    @Override
    public void executeBindings() {
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    public boolean onFieldChange(int modelIndex, Object valueRef, int fieldIndex) {
        return false;
    }
}
