/*
 * Feedback form built on TitleActivity: the user types a problem description and an optional email
 * contact, and submit posts them to the feedback endpoint. The description's text watcher keeps a
 * word counter and the submit button's enabled state in step with the text, and the contact field
 * is pre-filled from the saved contact or the Google account name. On submit the form is locked
 * and a reused ParsedTask sends parameters from RequestParams. parse decodes the JSON reply;
 * onSuccess saves the contact and closes the screen, while failures show a toast and unlock the
 * form.
 */
package com.ralsadex.settings.feedback;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.ralsadex.analytics.StatisticsTracker;
import com.ralsadex.mie.launcher.basehttp.Base64Util;
import com.ralsadex.mie.launcher.basehttp.CryptoUtils;
import com.ralsadex.mie.launcher.basehttp.ParsedTask;
import com.ralsadex.mie.launcher.basehttp.ParsingRequest;
import com.ralsadex.settings.AppResources;
import com.ralsadex.settings.LauncherUtils;
import com.ralsadex.settings.SettingInfo;
import com.ralsadex.settings.ToastManager;
import com.ralsadex.settings.base.TitleActivity;
import com.ralsadex.settings.network.RequestParams;
import com.ralsadex.settings.network.ServerUrls;

import java.util.HashMap;

public class FeedbackActivity extends TitleActivity {

    private static final int ZERO2 = 0;

    private EditText questionEdit;
    private EditText contactEdit;
    private TextView wordCountText;
    private Button submitButton;
    /**
     * Created on the first submit and reused on later ones, so the anonymous request and its
     * showFailure flag carry over between retries.
     */
    private ParsedTask feedbackTask;

    /**
     * Written in getParams when the request is built and read in onSuccess, so the stored contact
     * is exactly the one that was sent.
     */
    private String savedContact;

    @Override
    protected void bindViews() {
        wordCountText = (TextView) findViewById(AppResources.Ids.tv_number_of_word);
        questionEdit = (EditText) findViewById(AppResources.Ids.et_question_descript);
        contactEdit = (EditText) findViewById(AppResources.Ids.et_contact_way);
        submitButton = (Button) findViewById(AppResources.Ids.btn_submit);
    }

    @Override
    protected void bindListeners() {
        // Runs once before any typing, so the counter and the button state match the field's
        // starting text.
        updateWordCount();
        questionEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows the warning on every change while the length is 200 or more. The text
                // itself is not shortened here.
                if (s.length() >= 200) {
                    ToastManager.showToastText(FeedbackActivity.this.getApplicationContext(), FeedbackActivity.this.getApplicationContext().getResources().getString(AppResources.Strings.setting_tip_question_descript_too_much), FeedbackActivity.ZERO2);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Refreshes the count after every edit, including edits made through setText.
                FeedbackActivity.this.updateWordCount();
            }
        });


        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button is disabled while the description is blank, but the check still
                // matters because the contact must also pass isContactValid.
                boolean valid = isInputValid();
                if (valid) {
                    //统计反馈提交点击量
                    StatisticsTracker.logEvent(FeedbackActivity.this.getApplicationContext(), "launcher_settings_feedback_submit_click");
                    FeedbackActivity.this.submitFeedback();
                } else {
                    ToastManager.showToastText(FeedbackActivity.this, getErrorTip(), FeedbackActivity.ZERO2);
                }
            }
        });

        // getSavedContact is evaluated twice, once for the null test and once to fill the field.
        if (null != getSavedContact()) {
            contactEdit.setText(getSavedContact());
        }
    }

    @Override
    protected int getContentLayoutRes() {
        return AppResources.LayoutIds.content_feedback;
    }

    @Override
    protected int getTitleRes() {
        return AppResources.Strings.setting_feedback_title;
    }

    /**
     * 提交内容数量的初始化
     */
    private void updateWordCount() {
        // The format string receives two numbers: the raw current length with spaces counted, and
        // the max-length integer resource. For example, "abc " with a max of 200 gives 4 and 200.
        String wordCountContent = String.format(getString(AppResources.Strings.setting_number_of_word), questionEdit.getText().length(), getResources().getInteger(AppResources.Integers.question_descript_max_length));
        wordCountText.setText(wordCountContent);
        // A description made only of spaces disables submit, even though its raw length is counted
        // above.
        if (questionEdit.getText().toString().trim().length() == 0) {
            submitButton.setEnabled(false);
        } else {
            submitButton.setEnabled(true);
        }
    }

    /**
     * True when the trimmed description is non-empty and the contact is either empty or a valid
     * email.
     */
    private boolean isInputValid() {
        // 满足问题描述为非空并且联系方式合法的条件
        return questionEdit.getText().toString().trim().length() > 0 && isContactValid();
    }

    /**
     * Chooses the toast text shown when isInputValid returns false.
     */
    private String getErrorTip() {
        String tip;
        if (questionEdit.getText().toString().trim().length() < 0) {
            tip = getResources().getString(AppResources.Strings.setting_tip_empty_question_descript);
        } else if (!isContactValid()) {
            tip = getResources().getString(AppResources.Strings.setting_tip_email_error);
        } else {
            tip = "";
        }
        return tip;
    }

    /**
     * An empty contact is accepted, and any non-empty text must pass
     * FeedbackValidator.isValidEmail. For example, "" passes and "abc@" is checked as an email.
     */
    private boolean isContactValid() {
        String contact = contactEdit.getText().toString();
        return TextUtils.isEmpty(contact) || FeedbackValidator.isValidEmail(contact);
    }

    private void submitFeedback() {
        // Locks all three inputs so the submitted text cannot change and submit cannot be tapped
        // again until a failure path re-enables them.
        submitButton.setEnabled(false);
        questionEdit.setEnabled(false);
        contactEdit.setEnabled(false);
        if (feedbackTask == null) {
            feedbackTask = new ParsedTask(new ParsingRequest() {

                // Reset to true each time parameters are built. parse sets it to false after
                // showing its own failure toast, so a later onFailed call does not show a second
                // one.
                boolean showFailure = true;

                @Override
                public String getUrl() {
                    return ServerUrls.FEEDBACK_URL;
                }

                @Override
                public HashMap<String, String> getParams() {
                    showFailure = true;
                    savedContact = contactEdit.getText().toString();
                    // true adds the shared base parameters, and false sends expect_server_compress
                    // as "0".
                    return RequestParams.buildFeedbackParams(FeedbackActivity.this, true, false, questionEdit.getText().toString(), contactEdit.getText().toString());
                }

                @Override
                public boolean isSupportPost() {
                    return true;
                }

                // Saves the sent contact so getSavedContact pre-fills it next time, then posts
                // finish to the UI thread.
                @Override
                public void onSuccess() {
                    //成功提交反馈
                    SettingInfo.setFeedbackContact(savedContact);
                    // after the thanks toast that parse posted, which is shown only while not finishing
                    FeedbackActivity.this.runOnUiThread(new Runnable() {
                        public void run() {
                            FeedbackActivity.this.finish();
                        }
                    });
                }

                @Override
                public void onFailed() {
                    // Skipped when parse has already shown the server's failure toast for this
                    // attempt.
                    if (showFailure) {
                        FeedbackActivity.this.runOnUiThread(new Runnable() {
                            public void run() {
                                // The screen may have closed while the request was in flight; in
                                // that case no toast is shown and no view is touched.
                                if (!FeedbackActivity.this.isFinishing()) {
                                    LauncherUtils.showToastResource(FeedbackActivity.this, AppResources.Strings.setting_tip_feedback_fail);
                                    FeedbackActivity.this.submitButton.setEnabled(true);
                                    FeedbackActivity.this.questionEdit.setEnabled(true);
                                    FeedbackActivity.this.contactEdit.setEnabled(true);
                                }
                            }
                        });
                    }
                }

                @Override
                public void cancel(int reason) {

                }

                @Override
                public boolean parse(String data) {
                    try {
                        // An empty reply counts as a failure without a toast from parse, and
                        // showFailure stays true.
                        if (TextUtils.isEmpty(data)) {
                            return false;
                        }
                        // The reply is JSON mapped onto FeedbackInfo, and a status of 0 means the
                        // feedback was accepted.
                        FeedbackInfo feedbackInfo = JSON.parseObject(data, FeedbackInfo.class);
                        if (feedbackInfo != null) {
                            if (feedbackInfo.status == 0) {
                                // The data field holds Base64 text of encrypted bytes. It is
                                // decoded, decrypted with CryptoUtils.KEY and stored back as a
                                // string. An exception here lands in the catch below and returns
                                // false.
                                byte[] dataBytes = Base64Util.decode(feedbackInfo.data);
                                dataBytes = CryptoUtils.decrypt(dataBytes, CryptoUtils.KEY);
                                feedbackInfo.data = new String(dataBytes);
                                FeedbackActivity.this.runOnUiThread(new Runnable() {
                                    public void run() {
                                        if (!FeedbackActivity.this.isFinishing()) {
                                            LauncherUtils.showToastAboveBottom(FeedbackActivity.this, FeedbackActivity.this.getResources().getString(AppResources.Strings.setting_thx_feedback));
                                        }
                                    }
                                });
                                // This is the only path that returns true. Every other path,
                                // including a thrown exception, reaches the final return false.
                                return true;
                            }
                            String finalMsg = feedbackInfo.msg;
                            FeedbackActivity.this.runOnUiThread(new Runnable() {
                                public void run() {
                                    if (!FeedbackActivity.this.isFinishing()) {
                                        LauncherUtils.showToastAboveBottom(FeedbackActivity.this, FeedbackActivity.this.getResources().getString(AppResources.Strings.setting_tip_feedback_fail));
                                        FeedbackActivity.this.submitButton.setEnabled(true);
                                        FeedbackActivity.this.questionEdit.setEnabled(true);
                                        FeedbackActivity.this.contactEdit.setEnabled(true);
                                    }
                                }
                            });
                            // Marks this failure as already reported to the user.
                            showFailure = false;
                        }
                    } catch (Exception e) {
                        // Errors while parsing or decrypting are logged and treated as a failure,
                        // and showFailure keeps its current value.
                        e.printStackTrace();
                    }
                    return false;
                }
            });
        }
        feedbackTask.execute();
    }

    /**
     * Prefers the stored feedback contact and falls back to the device's Google account name. It
     * returns null when both are empty, so the field keeps its own text.
     */
    private String getSavedContact() {
        String contact = null;
        if (!TextUtils.isEmpty(SettingInfo.getFeedbackContact())) {
            contact = SettingInfo.getFeedbackContact();
        } else if (!TextUtils.isEmpty(LauncherUtils.getGoogleAccountName(this))) {
            contact = LauncherUtils.getGoogleAccountName(this);
        }
        return contact;
    }

}
