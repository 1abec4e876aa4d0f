/*
 * Collects a short anchor description and returns it to the calling activity. initViews titles the
 * screen, adds a right-hand done action and attaches a watcher that keeps a remaining-characters
 * counter against a limit of 30. The done action sends non-empty text back as the auth_desc extra
 * with RESULT_OK and finishes, or shows a toast when the text is empty.
 */
package lib.live.module.user.fragments;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.banma.live.R;

import lib.live.base.BaseTitleFragment;
import lib.live.utils.common.ToastUtils;
import lib.live.widgets.RegexEditText;

public class AuthenDescFragment extends BaseTitleFragment {

    @Bind(R.id.composite_number)
    TextView        compositeNumber;
    @Bind(R.id.ret_anchor_desc)
    RegexEditText   mRetAnchorDesc;

    public static AuthenDescFragment newInstance(){
        return new AuthenDescFragment();
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_signorname;
    }

    @Override
    protected void initViews(View view) {
        super.initViews(view);
        setTitleResource(R.string.anchor_authentication_info).setRightTitle("完成", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is used without trimming, so whitespace alone counts as non-empty.
                String trim = mRetAnchorDesc.getText().toString();

                if (!TextUtils.isEmpty(trim)){
                    ToastUtils.show("完成");
                    Intent intent = new Intent();
                    intent.putExtra("auth_desc",trim);
                    getActivity().setResult(Activity.RESULT_OK,intent);
                    getActivity().finish();
                }else{
                    ToastUtils.show(getActivity().getResources().getString(R.string.general_et_null));
                }
            }
        });
        // The hint and title come from string resources, while the done label and its toast are
        // literal text.
        mRetAnchorDesc.setHint(getActivity().getResources().getString(R.string.anchor_occupation_info));
        mRetAnchorDesc.addTextChangedListener(textWatcher);
    }


    private TextWatcher textWatcher = new TextWatcher() {
        private CharSequence text;
        private int          selectionStart;
        private int          selectionEnd;

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Keeps the latest full text, which afterTextChanged compares with the limit.
            text = s;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            int counterMaxLength = 30;
            // This is the remaining count: 26 characters gives 4 and shows 4/30, while 33 gives -3
            // and shows -3/30 in red.
            int length = counterMaxLength - mRetAnchorDesc.length();
            if (length < 0){
                compositeNumber.setTextColor(Color.RED);
                compositeNumber.setText(length+"/"+30);
            }else{
                // Within the limit the counter returns to the normal title color.
                compositeNumber.setTextColor(getResources().getColor(R.color.title_color_tv));
                compositeNumber.setText(String.valueOf(length) + "/" + counterMaxLength);

                selectionStart = mRetAnchorDesc.getSelectionStart();
                selectionEnd = mRetAnchorDesc.getSelectionEnd();
                if (text.length() > counterMaxLength) {
                    s.delete(selectionStart - 1, selectionEnd);
                    int tempSelection = selectionEnd;
                    mRetAnchorDesc.setText(s);
                    mRetAnchorDesc.setSelection(tempSelection);
                }
            }


        }
    };
}
