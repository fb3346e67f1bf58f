/*
 * Collects a nickname and sends it, with the logged-in user's token, through the API executor.
 * Input is trimmed and checked on the UI thread. The task carries its own copies of the token and
 * name. On success it hands the server's answer to the hosting activity before closing it.
 */
package cn.callalin.android.account.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import cn.callalin.android.account.AccountManager;
import cn.callalin.android.account.api.AccountApi;
import cn.callalin.android.account.api.data.UserInfoResponse;
import cn.callalin.android.account.api.task.ApiTask;
import cn.callalin.android.account.data.AuthUser;
import cn.callalin.android.core.api.async.ApiExecutor;
import cn.callalin.android.core.ui.ToastUtils;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.framework.core.R;

/**
 * The nickname a new user confirms: the server keeps it, then the screen closes and saves the
 * user it answered.
 */
public class ChangeUserNameFragment extends Fragment {
    private EditText nicknameInput;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.account__fragment_change_user_name, container, false);
        nicknameInput = (EditText) view.findViewById(R.id.nickname_input);
        view.findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
        return view;
    }

    private void submit() {
        // Trimmed, so whitespace-only input counts as empty.
        String nickname = nicknameInput.getText().toString().trim();
        AuthUser user = AccountManager.getInstance().getCurrentUser();
        // Emptiness is checked before login, so an empty name shows its hint even when no one is
        // logged in.
        if (StringUtils.isEmpty(nickname)) {
            ToastUtils.showToast("请输入昵称");
        } else if (user == null) {
            ToastUtils.showToast("请先登录");
        } else {
            // The token is read now, so a logout while the task runs does not change what is sent.
            ApiExecutor.execute(new UpdateNicknameTask(this, user.getAuthToken(), nickname));
        }
    }

    /**
     * Static, so it holds no implicit reference to the fragment, only the two strings and what
     * ApiTask keeps.
     */
    private static class UpdateNicknameTask extends ApiTask {
        private final String authToken;
        private final String nickname;

        UpdateNicknameTask(ChangeUserNameFragment fragment, String authToken, String nickname) {
            // The hosting activity passed here is what getActivity returns when the answer
            // arrives.
            super(fragment.getActivity(), "保存昵称");
            this.authToken = authToken;
            this.nickname = nickname;
        }

        @Override
        public Object request() throws Exception {
            return new AccountApi().updateNickname(authToken, nickname);
        }

        @Override
        public void onApiSuccess(Object result) {
            ((ChangeUserNameActivity) getActivity()).userInfo = (UserInfoResponse) result;
            getActivity().finish();
        }
    }
}
