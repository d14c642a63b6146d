/*
 * Withdrawal screen. It shows the current user's usable balance and first bank's name and card
 * number. On the button, check() validates the typed amount against that balance. It then opens
 * WebBrowser on the hfCashApp page, with the userId, the amount as typed, and the first bank's
 * cardId in the query string.
 */
package com.syrono.jinrong.ui.me;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.syrono.jinrong.BaseActivity;
import com.syrono.jinrong.MyApplication;
import com.syrono.jinrong.R;
import com.syrono.jinrong.bean.User;
import com.syrono.jinrong.ui.WebBrowser;

import java.util.ArrayList;
import java.util.List;

public class Deposit extends BaseActivity implements View.OnClickListener {

    /**
     * Parsed once in initView from the user's usable money, and used by check() as the upper
     * limit.
     */
    Float balance;
    EditText editText;
    Spinner spinnerCards;
    List<String> cards = new ArrayList<String>();

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setBack();
        setTitle("提现");
        User usr = MyApplication.getInstance().getCurrentUser();
        // Float.parseFloat throws if getUseMoney() is not a number, and the bank lines below need
        // at least one bank in getBanks().
        balance = Float.parseFloat(usr.getUseMoney());
        TextView textView = (TextView) findViewById(R.id.textView1);
        textView.setText(String.valueOf(balance));
        textView = (TextView) findViewById(R.id.textView2);
        // Only the first bank (index 0) is shown; onClick submits the same bank.
        textView.setText(usr.getBanks().get(0).getName());
        textView = (TextView) findViewById(R.id.textView3);
        textView.setText(usr.getBanks().get(0).getCard());
        editText = (EditText) findViewById(R.id.editEdit1);
        spinnerCards = (Spinner) findViewById(R.id.spinner);
        ArrayAdapter<String> adapterLevel = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item);
        // The spinner's entries come from cards.
        adapterLevel.addAll(cards);
        adapterLevel.setDropDownViewResource(R.layout.spinner_dropdown);
        spinnerCards.setAdapter(adapterLevel);
        spinnerCards.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        findViewById(R.id.button1).setOnClickListener(this);
    }

    @Override
    public int setContentView() {
        return R.layout.activity_me_deposit;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button1:
                if (check()) {
                    // The amount is inserted exactly as typed after check() has accepted it. For
                    // example, "100.5" yields transAmt=100.5.
                    startActivity(new Intent(this, WebBrowser.class).putExtra("title","提现").putExtra("url", "https://www.lender-app.example/user/hfCashApp.html?" +
                            "userId=" + MyApplication.getInstance().getCurrentUser().getUserId() + "&transAmt=" + editText.getText().toString() + "" +
                            "&bankId=" + MyApplication.getInstance().getCurrentUser().getBanks().get(0).getCardId()));
                }
                break;
        }
    }

    /**
     * Rejects an empty or unreadable amount (e.g. a lone ".") and any amount above the balance.
     * An amount equal to the balance passes, e.g. with balance 100.0, "100" passes and "150" is
     * rejected.
     */
    public boolean check () {
        // The regex accepts digits with an optional fraction ("12", "12.", "12.5") or a fraction
        // alone (".5"); anything else, such as "", "-3" or "1e2", is rejected before parsing.
        boolean isOK = false;
        if (!editText.getText().toString().matches("\\d+\\.?\\d*|\\.\\d+")) {
            showToast("请输入金额");
        } else if (Float.parseFloat(editText.getText().toString()) > balance) {
            showToast("提现金额不能超过当前余额");
        } else {
            isOK = true;
        }
        return isOK;
    }
}
