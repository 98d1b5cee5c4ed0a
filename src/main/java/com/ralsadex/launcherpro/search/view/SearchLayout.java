/*
 * Runs the launcher's search panel. Typing in the edit field searches installed apps through
 * SearchManager and contacts through ContactsManager, and CombinedSearchAdapter merges both result
 * adapters into one list. The keyboard's search action or the search icon instead builds a web
 * query from the saved engine URL and hands it to SearchViewManager.show. A broadcast receiver is
 * registered in onFinishInflate and removed in cleanup; it reruns the search when the engine, app
 * or contact settings change. The parent SearchView calls refreshForNetwork to switch between the
 * network message and the results, and clicks on rows and on their call and message buttons start
 * the matching activities.
 */
package com.ralsadex.launcherpro.search.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.selnorex.engine.view.GLLinearLayout;
import com.selnorex.engine.view.GLView;
import com.selnorex.engine.widget.GLAdapterView;
import com.selnorex.engine.widget.GLEditText;
import com.selnorex.engine.widget.GLImageView;
import com.selnorex.engine.widget.GLListView;
import com.selnorex.engine.widget.GLTextView;
import com.ralsadex.launcherpro.LauncherApplication;
import com.ralsadex.launcherpro.common.app.DensityUtil;
import com.ralsadex.launcherpro.common.app.DisplayUtil;
import com.ralsadex.launcherpro.common.app.FeatureFlags;
import com.ralsadex.launcherpro.common.appmanager.AppManager;
import com.ralsadex.launcherpro.common.message.SearchViewManager;
import com.ralsadex.launcherpro.data.PreferenceHelper;
import com.ralsadex.launcherpro.report.StatisticsReporter;
import com.ralsadex.launcherpro.search.SearchEngineHelper;
import com.ralsadex.launcherpro.search.SearchItem;
import com.ralsadex.launcherpro.search.SearchManager;
import com.ralsadex.launcherpro.search.SearchSettingActivity;
import com.ralsadex.launcherpro.search.adapter.AppResultAdapter;
import com.ralsadex.launcherpro.search.adapter.CombinedSearchAdapter;
import com.ralsadex.launcherpro.search.adapter.ContactResultAdapter;
import com.ralsadex.launcherpro.search.contacts.ContactEntry;
import com.ralsadex.launcherpro.search.contacts.ContactsManager;
import com.ralsadex.launcherpro.search.contacts.PhotoLoader;
import com.ralsadex.mie.launcherpro.R;

import java.util.ArrayList;
import java.util.List;

public class SearchLayout extends GLLinearLayout implements TextWatcher,
        TextView.OnEditorActionListener, GLView.OnClickListener,
        GLAdapterView.OnItemClickListener {

    /**
     * Hidden while the query is empty. Its adapter is set to combinedAdapter again after each
     * search, so the list picks up the current app and contact adapters.
     */
    private GLListView resultList;
    private CombinedSearchAdapter combinedAdapter;
    /**
     * Created by the first non-empty query in onTextChanged and refilled through setItems after
     * that; it is null until then.
     */
    private AppResultAdapter appAdapter;
    /**
     * Created by the first non-empty query when contacts are enabled, with this layout as its
     * button listener and a photo listener. Later queries refill it through setContacts.
     */
    private ContactResultAdapter contactAdapter;
    private GLView clearButton;
    private GLEditText editText;
    private SearchManager searcher;
    private GLTextView noContentView;
    private GLView titleView;
    private GLImageView engineImage;
    /**
     * Non-null only while the receiver is registered with the context.
     */
    private SearchChangeReceiver searchReceiver;

    public SearchLayout(Context context) {
        super(context);
    }

    public SearchLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        searcher = new SearchManager(getContext());
        editText = (GLEditText) findViewById(R.id.search_editText);
        editText.addTextChangedListener(this);
        editText.setOnEditorActionListener(this);

        resultList = (GLListView) findViewById(R.id.search_result_view);
        // An 8 dp footer in the search background colour pads the end of the list.
        GLView view = new GLView(mContext);
        view.setMinimumHeight(DensityUtil.dpToPx(8.0F));
        view.setBackgroundColor(getResources().getColor(R.color.search_bg));
        resultList.addFooterView(view);
        // The app and contact adapters are still null at this point; onTextChanged builds them and
        // attaches them with setAppAdapter and setContactAdapter.
        combinedAdapter = new CombinedSearchAdapter(mContext, appAdapter,
                contactAdapter);
        resultList.setAdapter(combinedAdapter);
        resultList
                .setOnItemClickListener(new GLAdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(GLAdapterView<?> parent,
                                            final GLView view, int position, long id) {
                        // Position 0 and any position at or past the combined count are ignored.
                        // When apps are shown and the app adapter has rows, contact positions are
                        // shifted by one, so position 3 reads contact item 2; otherwise the
                        // position is used unchanged.
                        if (position == 0
                                || position >= combinedAdapter.getCount()) {
                            return;
                        }
                        ContactEntry contactEntry;
                        if (PreferenceHelper
                                .getInstance(mContext)
                                .getBoolean("key_is_show_app", true)
                                && appAdapter.getCount() != 0) {
                            contactEntry = (ContactEntry) contactAdapter
                                    .getItem(position - 1);
                        } else {
                            contactEntry = (ContactEntry) contactAdapter
                                    .getItem(position);
                        }

                        // The contact is opened with ACTION_VIEW on the lookup URI built from its
                        // id and lookup key.
                        if (contactEntry != null) {
                            StatisticsReporter.reportEvent(getContext(),
                                    "launcher_search_contact_click");
                            Uri contactUri = ContactsContract.Contacts
                                    .getLookupUri(contactEntry.contactId, contactEntry.lookupKey);
                            Intent myIntent = new Intent(Intent.ACTION_VIEW,
                                    contactUri);
                            mContext.startActivity(myIntent);
                        }
                    }
                });
        // This layout's own onItemClick, which launches apps from appAdapter, becomes the combined
        // adapter's item listener.
        combinedAdapter.setItemClickListener(this);

        clearButton = findViewById(R.id.search_clear_text);
        clearButton.setOnClickListener(this);
        // The clear button appears only once text is typed, and onTextChanged toggles it.
        clearButton.setVisibility(GONE);

        // Opening the panel raises the soft keyboard after a short delay.
        setKeyboardVisible(true);
        noContentView = (GLTextView) findViewById(R.id.search_none_content);
        findViewById(R.id.search_engine_switch).setOnClickListener(this);
        engineImage = (GLImageView) findViewById(R.id.search_engine_image);
        // The icon shows the engine saved now, and the receiver updates it on
        // SEARCH_ENGINE_CHANGED.
        engineImage.setImageResource(SearchEngineHelper.getEngineIcon(mContext));
        titleView = findViewById(R.id.search_title);
        findViewById(R.id.search_img).setOnClickListener(this);
        registerSearchReceiver();
    }

    /**
     * Subscribes to the three app-defined actions that SearchChangeReceiver handles; the receiver
     * stays registered until cleanup.
     */
    private void registerSearchReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter
                .addAction("com.ralsadex.launcherpro.action.SEARCH_ENGINE_CHANGED");
        intentFilter.addAction("com.ralsadex.launcherpro.action.SEARCH_APP_CHANGED");
        intentFilter
                .addAction("com.ralsadex.launcherpro.action.SEARCH_CONTACT_CHANGED");
        searchReceiver = new SearchChangeReceiver();
        // From Android 14 on, a receiver of the app's own broadcasts must be registered as not
        // exported.
        if (Build.VERSION.SDK_INT >= 33) {
            mContext.registerReceiver(searchReceiver, intentFilter,
                    Context.RECEIVER_NOT_EXPORTED);
        } else {
            mContext.registerReceiver(searchReceiver, intentFilter);
        }
    }

    @Override
    public void cleanup() {
        super.cleanup();
        // unregisterReceiver throws for a receiver that is not registered. The field is therefore
        // cleared after the first call, and later calls skip this step.
        if (searchReceiver != null) {
            mContext.unregisterReceiver(searchReceiver);
            searchReceiver = null;
        }
    }

    /**
     * SearchView calls this with the web view's error flag. With no network, or with an error, the
     * list is replaced by the not-available message. Otherwise the current text is searched again,
     * which restores either the list or the empty-state message.
     */
    public void refreshForNetwork(boolean error) {
        if (!FeatureFlags.isNetworkAvailable(mContext) || error) {
            noContentView.setVisibility(VISIBLE);
            noContentView.setText(getResources().getString(
                    R.string.search_net_not_available));
            resultList.setVisibility(GONE);
        } else {
            if (editText != null && editText.getText() != null) {
                onTextChanged(editText.getText().toString(), 0, 0, 0);
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, final int start, int before,
                              int count) {
        // These stay null when their category is switched off in preferences, and that affects the
        // empty-state check at the end.
        List<SearchItem> appResult = null;
        ArrayList<ContactEntry> contactResult = null;

        // The text listener is attached before the list is looked up in onFinishInflate, so a call
        // that arrives before then returns here.
        if (resultList == null) {
            return;
        }
        // Only the text is used; start, before and count are ignored, which is why the direct
        // callers pass zeros.
        if (s.length() == 0) {
            resultList.setVisibility(GONE);
            clearButton.setVisibility(GONE);
            noContentView.setVisibility(GONE);
        } else {
            // Each non-empty change asks the launcher activity for contact permission until the
            // preference records it as granted.
            if (!PreferenceHelper.getInstance(mContext).getBoolean(
                    "key_is_contact_permission_granted", false)) {
                LauncherApplication.getInstance()
                        .getLauncherActivity().requestContactPermission();
            }
            resultList.setVisibility(VISIBLE);
            clearButton.setVisibility(VISIBLE);
            if (PreferenceHelper.getInstance(mContext).getBoolean(
                    "key_is_show_app", true)) {

                // SearchManager matches against the whole current text, not only the changed
                // range.
                appResult = searcher.search(s.toString());
                if (appAdapter == null) {
                    appAdapter = new AppResultAdapter(appResult, getContext());
                } else {
                    appAdapter.setItems(appResult);
                }
                combinedAdapter.setAppAdapter(appAdapter);
            } else {
                combinedAdapter.setAppAdapter(null);
            }
            if (PreferenceHelper.getInstance(mContext).getBoolean(
                    "key_is_show_contact", true)) {
                contactResult = ContactsManager.getInstance().search(
                        s.toString());
                if (contactAdapter == null) {
                    contactAdapter = new ContactResultAdapter(mContext,
                            contactResult);
                    contactAdapter.setClickListener(this);
                    contactAdapter
                            .setIconLoadListener(new PhotoLoader.OnPhotoLoadedListener() {
                                @Override
                                public void onPhotoLoaded(final ContactEntry entry) {
                                    // The icon update is posted to the list's handler so the view
                                    // work runs on the list's thread. It is skipped when the list
                                    // has no handler.
                                    if (resultList.getHandler() != null
                                            && contactAdapter != null) {
                                        resultList.getHandler().post(
                                                new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        // Rows are tagged with their contact entry, so a row
                                                        // that no longer shows this entry is not found and
                                                        // gets no icon.
                                                        GLView view = resultList
                                                                .findViewWithTag(entry);
                                                        if (view != null) {
                                                            contactAdapter
                                                                    .loadContactIcon(
                                                                            view,
                                                                            entry);
                                                        }

                                                    }
                                                });
                                    }
                                }
                            });
                } else {
                    contactAdapter.setContacts(contactResult);
                }
                combinedAdapter.setContactAdapter(contactAdapter);
            } else {
                combinedAdapter.setContactAdapter(null);
            }
            // Setting the adapter again makes the list rebuild from the updated adapters.
            resultList.setAdapter(combinedAdapter);
            // The empty message needs both searches to have run and found nothing. If apps or
            // contacts are switched off, one result stays null and the message stays hidden.
            if (appResult != null && appResult.size() <= 0
                    && contactResult != null && contactResult.size() <= 0) {
                noContentView.setVisibility(VISIBLE);
                noContentView.setText(getResources().getString(
                        R.string.search_none_content));
            } else {
                noContentView.setVisibility(GONE);
            }
        }

    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    /**
     * Returning true consumes every touch that reaches this layout, so no touch falls through to
     * views behind the panel.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return true;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the IME search action is handled. Returning false leaves any other action to the
        // editor's default behaviour.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            performSearch();
            return true;
        }
        return false;
    }

    /**
     * Empty text does nothing. Otherwise the keyboard is hidden and the URI-encoded query is
     * appended to the saved engine URL, so the query a b is appended as a%20b.
     */
    private void performSearch() {
        Editable editable = editText.getText();
        if (editable != null) {
            String query = editable.toString();
            if (!TextUtils.isEmpty(query)) {
                setKeyboardVisible(false);
                String url = PreferenceHelper.getInstance(mContext).getString(
                        "key_search_engine_url", "http://www.google.com/search?q=");
                url += Uri.encode(query);
                // The title height plus the status bar height is passed to SearchViewManager.show
                // together with the URL.
                int y = titleView.getHeight()
                        + DisplayUtil.getStatusBarHeight(getContext());
                SearchViewManager.getInstance().show(y, url);
            }
        }
    }

    /**
     * Showing is posted 100 ms later, and then it focuses the field and requests the keyboard.
     * Hiding runs at once, clears focus and passes 2, the HIDE_NOT_ALWAYS flag.
     */
    public void setKeyboardVisible(boolean visiable) {
        if (visiable) {
            int delay = 100;
            postDelayed(new Runnable() {
                public void run() {
                    InputMethodManager imm = (InputMethodManager) getContext()
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    editText.requestFocus();
                    imm.showSoftInput(editText.getEditText(),
                            InputMethodManager.SHOW_IMPLICIT);
                }
            }, delay);
        } else {
            InputMethodManager imm = (InputMethodManager) getContext()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            editText.clearFocus();
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 2);
        }
    }

    @Override
    public void onClick(GLView v) {
        int id = v.getId();
        switch (id) {
            // isLocked is called for its side effect. When SearchViewManager holds no view under
            // key 1, it hides the whole panel; its return value is not used here.
            case R.id.empty_view: {
                SearchView parent = (SearchView) getGLParent();
                parent.isLocked();
                break;
            }

            case R.id.search_clear_text:
                // Setting empty text triggers onTextChanged with an empty string, which also hides
                // the list and the message.
                if (v == clearButton) {
                    editText.setText("");
                    clearButton.setVisibility(GONE);
                }
                break;
            case R.id.search_engine_switch:
                mContext.startActivity(new Intent(mContext,
                        SearchSettingActivity.class));
                break;
            case R.id.call:
            case R.id.message:
                // Call and message buttons carry their contact row index as an Integer tag, and
                // that index is used directly with contactAdapter.
                if (v.getTag() != null && v.getTag() instanceof Integer) {
                    int index = (Integer) v.getTag();

                    ContactEntry entry = (ContactEntry) contactAdapter
                            .getItem(index);
                    if (entry == null) {
                        return;
                    }

                    // Without a phone number, both buttons fall back to opening the contact. A
                    // failure to start any of these activities is swallowed.
                    if (R.id.call == id) {
                        if (entry.phoneNumber != null) {
                            Intent intent = new Intent();
                            intent.setAction(Intent.ACTION_CALL);
                            intent.setData(Uri.parse("tel:" + entry.phoneNumber));
                            try {
                                mContext.startActivity(intent);
                            } catch (Exception exception) {
                                // ignore launch failures
                            }
                        } else {
                            Uri lookupUri = ContactsContract.Contacts
                                    .getLookupUri(entry.contactId, entry.lookupKey);
                            Intent myIntent = new Intent(Intent.ACTION_VIEW, lookupUri);
                            try {
                                mContext.startActivity(myIntent);
                            } catch (Exception e) {
                                // ignore launch failures
                            }
                        }
                    } else if (R.id.message == id) {
                        if (entry.phoneNumber != null) {
                            Intent intent = new Intent();
                            intent.setAction(Intent.ACTION_SENDTO);
                            intent.setData(Uri.parse("smsto://" + entry.phoneNumber));
                            try {
                                mContext.startActivity(intent);
                            } catch (Exception exception) {
                                // ignore launch failures
                            }
                        } else {
                            Uri lookupUri = ContactsContract.Contacts
                                    .getLookupUri(entry.contactId, entry.lookupKey);
                            Intent myIntent = new Intent(Intent.ACTION_VIEW, lookupUri);
                            try {
                                mContext.startActivity(myIntent);
                            } catch (Exception e) {
                                // ignore launch failures
                            }
                        }
                    } else {
                        Uri lookupUri = ContactsContract.Contacts.getLookupUri(
                                entry.contactId, entry.lookupKey);
                        Intent myIntent = new Intent(Intent.ACTION_VIEW,
                                lookupUri);
                        try {
                            mContext.startActivity(myIntent);
                        } catch (Exception exception) {
                            // ignore launch failures
                        }
                    }
                }
                break;
            case R.id.search_img: {
                performSearch();
            }

            default:
                break;
        }
    }

    /**
     * The position is used as an index into appAdapter without adjustment, and the matching app is
     * launched through AppManager.
     */
    @Override
    public void onItemClick(GLAdapterView<?> parent, GLView view, int position,
                            long id) {
        StatisticsReporter.reportEvent(getContext(),
                "launcher_search_apps_click");
        SearchItem item = appAdapter.getItemAt(position);
        AppManager.getInstance().launchApp(item.app);
    }

    /**
     * An engine change updates the icon, and if SearchViewManager has a view under key 1 it reruns
     * the web search, which reads the new engine URL from preferences. App or contact setting
     * changes rerun the list search on the current text.
     */
    private class SearchChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(final Context context, Intent intent) {
            switch (intent.getAction()) {
                case "com.ralsadex.launcherpro.action.SEARCH_ENGINE_CHANGED":
                    engineImage.setImageResource(SearchEngineHelper.getEngineIcon(context));
                    if (SearchViewManager.getInstance().hasView(1) == true) {
                        performSearch();
                    }
                    break;
                case "com.ralsadex.launcherpro.action.SEARCH_APP_CHANGED":
                    if (editText != null && editText.getText() != null) {
                        onTextChanged(editText.getText().toString(), 0, 0, 0);
                    }

                    break;
                case "com.ralsadex.launcherpro.action.SEARCH_CONTACT_CHANGED":
                    if (editText != null && editText.getText() != null) {
                        onTextChanged(editText.getText().toString(), 0, 0, 0);
                    }

                    break;
                default:
                    break;

            }

        }
    }
}
