/*
 * Runs the account sign-up form. The username and email watchers send availability checks as the
 * user types, and onRequestFinishedSuccess turns their answers into two flags. The validate button
 * runs validateForm, which needs every field rule and both flags to pass, then sends a SUBSCRIBE
 * request. On a successful subscribe the credentials are saved, a LOGIN request is sent and the
 * main screen opens. The watchers and the validate button all fill the shared mBundle before each
 * request.
 */
package com.galvimex.andpsgfotofan.fragments;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.galvimex.andpsgfotofan.R;
import com.galvimex.andpsgfotofan.abstracts.NetcoDataFragment;
import com.galvimex.andpsgfotofan.bo.Result;
import com.galvimex.andpsgfotofan.bo.User;
import com.galvimex.andpsgfotofan.data.WorkerType;
import com.galvimex.andpsgfotofan.util.IntentFactory;
import com.galvimex.andpsgfotofan.util.UserPreferences;
import com.galvimex.utils.CheckableImageView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SubscriptionFragment extends NetcoDataFragment implements View.OnClickListener {
    private EditText username;
    private EditText name;
    private EditText surname;
    EditText email;
    private EditText country;
    private EditText password;
    private EditText repeatPassword;

    private TextView accept_psg_mail_text;
    private TextView accept_cgu_text;

    private CheckableImageView accept_cgu;
    private CheckableImageView accept_psg_mail;

    private Button validate;

    private Resources mResources;

    /**
     * One bundle reused for every request this fragment starts; each user of it clears it before
     * filling it.
     */
    Bundle mBundle;

    /**
     * Set only by the availability check replies: true after an ok of 1, false after -1 or any
     * other value. They stay false until a reply arrives, which blocks sign-up.
     */
    private boolean checkIfValidEmail = false;
    private boolean checkIfValidLogin = false;

    /**
     * Built at field initialisation, before any view exists; they only touch the views once text
     * changes after onCreateView has attached them.
     */
    private TextWatcher loginTextWatcher = new LoginTextWatcher(this);

    private TextWatcher emailTextWatcher = new EmailTextWatcher(this);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_subscription, container, false);

        // Made here, before the watchers are attached below, so it exists before the first edit
        // reaches them.
        mBundle = new Bundle();

        mResources = this.getResources();
        username = (EditText) view.findViewById(R.id.username);
        name = (EditText) view.findViewById(R.id.name);
        surname = (EditText) view.findViewById(R.id.surname);
        email = (EditText) view.findViewById(R.id.email);
        country = (EditText) view.findViewById(R.id.country);
        password = (EditText) view.findViewById(R.id.password);
        repeatPassword = (EditText) view.findViewById(R.id.repeatPassword);

        accept_psg_mail_text = (TextView) view.findViewById(R.id.accept_psg_mail_text);
        accept_cgu_text = (TextView) view.findViewById(R.id.accept_cgu_text);
        accept_cgu = (CheckableImageView) view.findViewById(R.id.accept_cgu);
        accept_psg_mail = (CheckableImageView) view.findViewById(R.id.accept_psg_mail);

        validate = (Button) view.findViewById(R.id.validate);

        username.addTextChangedListener(loginTextWatcher);
        email.addTextChangedListener(emailTextWatcher);

        accept_cgu.setOnClickListener(this);
        accept_cgu_text.setOnClickListener(this);
        accept_psg_mail.setOnClickListener(this);
        accept_psg_mail_text.setOnClickListener(this);

        validate.setOnClickListener(this);

        return view;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.validate:
                // Nothing is sent unless validateForm passes; it already sets the field errors
                // shown to the user.
                if (validateForm()) {
                    mBundle.clear();
                    mBundle.putString("login", username.getText().toString());
                    mBundle.putString("password", password.getText().toString());
                    mBundle.putString("nom", name.getText().toString());
                    mBundle.putString("prenom", surname.getText().toString());
                    mBundle.putString("email", email.getText().toString());
                    // Both keys get the same value, "1" when the mail box is checked and "0"
                    // otherwise.
                    if (accept_psg_mail.getChecked()) {
                        mBundle.putString("nl", "1");
                        mBundle.putString("nlp", "1");
                    } else {
                        mBundle.putString("nl", "0");
                        mBundle.putString("nlp", "0");
                    }
                    loadRequest(WorkerType.SUBSCRIBE, mBundle);
                }
                break;
            case R.id.accept_cgu:
                if (accept_cgu.getChecked()) {
                    accept_cgu.setChecked(false);
                } else {
                    accept_cgu.setChecked(true);
                }
                break;
            // Tapping the terms text opens the screen from createGcuIntent instead of toggling the
            // box; only the image toggles acceptance.
            case R.id.accept_cgu_text:
                startActivity(IntentFactory.createGcuIntent(getActivity()));
                break;
            case R.id.accept_psg_mail:
                if (accept_psg_mail.getChecked()) {
                    accept_psg_mail.setChecked(false);
                } else {
                    accept_psg_mail.setChecked(true);
                }
                break;
            // Unlike the terms text, this text toggles its box just as the image does.
            case R.id.accept_psg_mail_text:
                if (accept_psg_mail.getChecked()) {
                    accept_psg_mail.setChecked(false);
                } else {
                    accept_psg_mail.setChecked(true);
                }
                break;
        }
    }

    private boolean validateForm() {
        boolean result = true;

        // Every check below runs even after one fails, so all invalid fields show their errors at
        // once; e.g. a username of 5 characters fails.
        if (username.getText().toString().length() < 6) {
            username.setError(mResources.getString(R.string.error_username_edittext));
            result = false;
        }

        if (!isEmailValid(email.getText().toString())) {
            email.setError(mResources.getString(R.string.error_email_edittext));
            // Clearing the field fires the email watcher, but empty text fails isEmailValid there,
            // so no new check is sent.
            email.setText("");
            result = false;
        }

        // Passwords under 4 characters get an error on the password field; longer ones that differ
        // from the repeat get an error on the repeat field. Either way both fields are cleared,
        // e.g. "abcd" and "abce" clear both.
        if ((password.getText().toString().length()) >= 4) {
            if (!(password.getText().toString().equals(repeatPassword.getText().toString()))) {
                repeatPassword.setError(mResources.getString(R.string.error_password_not_same_edittext));
                password.setText("");
                repeatPassword.setText("");
                result = false;
            }
        } else {
            password.setError(mResources.getString(R.string.error_password_edittext));
            password.setText("");
            repeatPassword.setText("");
            result = false;
        }
        // The terms text turns red while the box is unchecked and goes back to white once it is
        // checked.
        if (!accept_cgu.getChecked()) {
            accept_cgu_text.setTextColor(mResources.getColor(R.color.red));
            result = false;
        } else {
            accept_cgu_text.setTextColor(mResources.getColor(android.R.color.white));
        }
        // A login or email that the availability check did not report free is not sent.
        if (!checkIfValidLogin || !checkIfValidEmail) {
            result = false;
        }
        return result;
    }

    public static boolean isEmailValid(String email) {
        String regExpn = "^[\\w\\.-]+@([\\w\\-]+\\.)+[A-Z]{2,4}$";
        // The pattern is compiled on every call, and the watcher calls this after each keystroke.
        Pattern pattern = Pattern.compile(regExpn, Pattern.CASE_INSENSITIVE);
        Matcher matcher = pattern.matcher(email);
        return matcher.matches();
    }

    @Override
    public void onRequestFinishedError(WorkerType type, Bundle data) {

    }

    @Override
    public void onRequestFinishedSuccess(WorkerType type, Bundle data) {
        switch (type) {
            case SUBSCRIBE:
                Result result = data.getParcelable("result");
                // A missing result or an ok other than 1 does nothing, and the form stays as it
                // is.
                if (result != null && result.getOk() == 1) {
                    User user = result.getFeeds().getUser();
                    // The credentials are read back from the fields, which still hold what was
                    // sent, since the form is only cleared when validation fails.
                    UserPreferences.saveCredentials(this.getActivity(), user, username.getText().toString(), password.getText().toString());

                    Intent intent = IntentFactory.createFotoFanIntent(getActivity());
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                    Bundle bundle = new Bundle();
                    bundle.putString("login", username.getText().toString());
                    bundle.putString("password", password.getText().toString());

                    // The LOGIN request is started before the main screen opens; CLEAR_TOP removes
                    // activities above that screen if it is already in the stack.
                    loadRequest(WorkerType.LOGIN, bundle);

                    startActivity(intent);
                }
                break;
            case CHECKLOGIN:
                Result loginResult = data.getParcelable("result");
                // A missing result leaves the flag and the field error as they were.
                if (loginResult != null) {
                    // 1 means the login is free and clears the error; -1 means it is taken and
                    // shows an error; any other value only blocks sign-up.
                    if (loginResult.getOk() == 1) {
                        checkIfValidLogin = true;
                        username.setError(null);
                    } else if (loginResult.getOk() == -1) {
                        checkIfValidLogin = false;
                        username.setError(mResources.getString(R.string.error_username_deja_utilise));
                    } else {
                        // ERROR
                        checkIfValidLogin = false;
                    }
                }
                break;
            case CHECKEMAIL:
                // Same three-way handling as the login check, applied to the email flag and field.
                Result emailResult = data.getParcelable("result");
                if (emailResult != null) {
                    if (emailResult.getOk() == 1) {
                        checkIfValidEmail = true;
                        email.setError(null);
                    } else if (emailResult.getOk() == -1) {
                        checkIfValidEmail = false;
                        email.setError(mResources.getString(R.string.error_email_deja_utilise));
                    } else {
                        // ERROR
                        checkIfValidEmail = false;
                    }
                }
                break;
        }
    }
}
