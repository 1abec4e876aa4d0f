/*
 * Shows the about page. After the base views are set up, initViews sets the title, fills the
 * version and support-phone rows, and attaches click handlers to three rows. The user-agreement
 * and home rows push a WebFragment through startFragment. The update row starts an UpdateChecker
 * only when the ClickFilter gate allows it. The platform info in AppModel is read at setup for the
 * phone number and again at click time for the agreement address.
 */
package lib.live.module.setting.fragments;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.banma.live.R;

import lib.live.app.AppContext;
import lib.live.base.BaseTitleFragment;
import lib.live.model.AppModel;
import lib.live.module.web.WebFragment;
import lib.live.utils.common.ClickFilter;
import lib.live.utils.common.StringUtils;
import lib.live.utils.common.UpdateChecker;

/**
 * 关于页面
 */

public class AboutFragment extends BaseTitleFragment {


    public static AboutFragment newInstance() {
        return new AboutFragment();
    }

    /**
     * Fields are filled by the view binder from the ids named here, so they are usable only from
     * initViews on.
     */
    @Bind(R.id.tv_about_phone)
    TextView tvAboutPhone;
    @Bind(R.id.tv_about_update)
    TextView tvAboutUpdate;
    @Bind(R.id.update_layout)
    RelativeLayout mUpdateLayout;
    @Bind(R.id.user_agreement_layout)
    RelativeLayout mAgreementLayout;
    @Bind(R.id.go_home_layout)RelativeLayout mHomeLayout;

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_about;
    }

    @Override
    protected void initViews(View view) {
        super.initViews(view);
        setTitleResWithColor(R.string.set_about,R.color.me_btn_color);

        tvAboutUpdate.setText(AppContext.versionText);

        // The phone is replaced only when StringUtils.isValid accepts it; otherwise the row keeps
        // whatever text the layout gives it.
        String telephone = AppModel.getInstance().getPlatInfo().getTelephone();
        if (StringUtils.isValid(telephone)) {
            tvAboutPhone.setText(telephone);
        }

        /**
         * 打开用户注册协议条款
         */
        mAgreementLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startFragment(WebFragment.newInstance(getResources().getString(R.string.login_tv_service_ok),
                        AppModel.getInstance().getPlatInfo().getUserAgreement()));
            }
        });

        //检查更新
        mUpdateLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ClickFilter.isAllowed(10000) decides whether this click may start a check; when
                // it returns false the tap does nothing.
                if(ClickFilter.isAllowed(10000)){
                    new UpdateChecker(getActivity(), true).check();
                }
            }
        });


        //跳转到官网
        mHomeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startFragment(WebFragment.newInstance("示例官网","http://home.example"));
            }
        });
    }
}
