// Stand-in for the channel's account and payment service (sign-in and billing are not rebuilt):
// its dialogs take the player's answers, billing answers unpaid unless a test sets it paid.
package com.torleren.usrcck;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.torleren.proxy.ProxyError;
import com.torleren.proxy.ProxyManager;
import com.torleren.proxy.ProxyPay;
import com.torleren.proxy.ProxyRole;
import com.torleren.usrcck.units.BstLog;

public class BstProxyManager extends ProxyManager {
    private static final String TAG = "BstProxyManager";
    private static boolean sPaid;
    private Button mFloatButton;

    // Only a test's own call sets billing to paid.
    public static void setPaid(boolean paid) {
        sPaid = paid;
    }

    @Override
    public void protocol() {
        new AlertDialog.Builder(getActivity()).setTitle("用户协议与隐私政策")
                .setMessage("请阅读并同意用户协议与隐私政策后进入游戏。")
                .setPositiveButton("同意", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        getActivity().getSharedPreferences("torleren", Context.MODE_PRIVATE).edit().putBoolean("isProtocol", true).apply();
                        getCallback().onProtocol(true);
                    }
                })
                .setNegativeButton("不同意", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        getCallback().onProtocol(false);
                    }
                })
                .setCancelable(false).show();
    }

    @Override
    public void initSDK(Context context) {
        getCallback().onInit(true, null);
    }

    @Override
    public void login() {
        showAccountDialog("登录", false);
    }

    @Override
    public void doChangeAccount() {
        showAccountDialog("切换账号", true);
    }

    private void showAccountDialog(String title, final boolean change) {
        final EditText account = new EditText(getActivity());
        account.setHint("账号");
        new AlertDialog.Builder(getActivity()).setTitle(title).setView(account)
                .setPositiveButton("登录", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String uid = account.getText().toString().trim();
                        ProxyError error = TextUtils.isEmpty(uid) ? new ProxyError(-1, "账号不能为空") : null;
                        if (change) {
                            getCallback().onChangeAccount(error == null, error == null ? uid : null, error);
                        } else {
                            getCallback().onLogin(error == null, error == null ? uid : null, error);
                        }
                    }
                })
                .setCancelable(false).show();
    }

    @Override
    public void logout() {
        getCallback().onLogout(true, null);
    }

    @Override
    public void createOrder(ProxyPay pay, ProxyRole role) {
        BstLog.i(TAG, "createOrder cp_order_id=" + pay.getCp_order_id() + " sign=" + pay.getSign()
                + " timestamp=" + pay.getTimestamp() + " goods=" + pay.getGoods_id() + "/" + pay.getGoods_name()
                + "/" + pay.getGoods_desc() + " count=" + pay.getGamecount() + " amount=" + pay.getOrder_amount()
                + " extras=" + pay.getExtrasParams() + " " + describe(role));
        if (sPaid) {
            getCallback().onPay(true, pay.getCp_order_id(), null);
        } else {
            getCallback().onPay(false, pay.getCp_order_id(), new ProxyError(-2, "未支付"));
        }
    }

    @Override
    public void updateRole(ProxyRole role) {
        BstLog.i(TAG, "updateRole " + describe(role));
        getCallback().onUpdateRole(true, role, null);
    }

    private static String describe(ProxyRole role) {
        return "role=" + role.getRoleid() + "/" + role.getRolename() + " server=" + role.getServerid() + "/" + role.getServername()
                + " level=" + role.getRolelevel() + " vip=" + role.getViplevel() + " balance=" + role.getRolebalance()
                + " power=" + role.getRolepower() + " eventname=" + role.getEventname();
    }

    @Override
    public void showFloat(boolean show) {
        if (mFloatButton == null) {
            mFloatButton = new Button(getActivity());
            mFloatButton.setText("账号");
            mFloatButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getCallback().doChangeAccount();
                }
            });
            ViewGroup content = (ViewGroup) getActivity().findViewById(android.R.id.content);
            content.addView(mFloatButton, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.START));
        }
        mFloatButton.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public boolean exit() {
        return false;
    }
}
