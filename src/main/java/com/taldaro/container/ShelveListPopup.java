/*
 * Shows the user's shelves in a drag-sortable popup list, with a header holding two tabs and a
 * footer for adding a shelf. Names come from the list stored by ShelvePopupBase. Every add,
 * rename, reorder or delete is saved there first, and refresh then reloads shelveNames so
 * ShelveListAdapter redraws. The fields mode, editIndex, displayMode and books are shared with the
 * adapter and the row listeners. The edit button switches between DEFAULT and EDIT, a name tap in
 * EDIT enters CREATE for that row, and setBooksToMove makes a tap file books into a shelf instead
 * of opening it. Results leave through EventBus posts and DAO calls.
 */
package com.taldaro.container;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.mobeta.android.dslv.DragSortListView;
import com.taldaro.container.holder.ItemListWithName;
import com.taldaro.container.holder.PairHolder;
import com.taldaro.database.BookshelfDao;
import com.taldaro.database.DownloadDao;
import com.taldaro.database.DownloadRecord;
import com.taldaro.database.PurchaseDao;
import com.taldaro.eplis.launcher.R;
import com.taldaro.model.EventBus;
import com.taldaro.util.KeyboardUtil;
import com.taldaro.ui.DisplayUtils;

import java.util.ArrayList;

public class ShelveListPopup extends ShelvePopupBase implements View.OnClickListener, TextView.OnEditorActionListener {

    private static final int DISPLAY_MODE_OPEN = 1;
    private static final int DISPLAY_MODE_MOVE = 2;

    /**
     * The value -1 matches no row position, so no row shows the rename field until
     * ShelveRenameClickListener stores a tapped position here.
     */
    int editIndex = -1;
    // 1: a tapped shelf is opened, 2: the selected books are moved into it
    int displayMode = DISPLAY_MODE_OPEN;

    /**
     * Read by the adapter on every bind. The edit button switches between DEFAULT and EDIT, a name
     * tap in EDIT sets CREATE, and a committed rename returns to DEFAULT.
     */
    ShelveMode mode = ShelveMode.DEFAULT;

    Context context;
    LayoutInflater inflater;

    ShelveListAdapter adapter;
    ArrayList<String> shelveNames;
    /**
     * The books to file into a shelf, set only through setBooksToMove.
     */
    ArrayList<DownloadRecord> books;

    private DragSortListView listView;
    private View pointView;
    private TextView editBtn;
    private TextView addTitleView;
    private EditText addInput;
    private EditText renameInput;

    public ShelveListPopup(Context context) {
        super(context);
        this.context = context;

        inflater = LayoutInflater.from(context);

        View view = inflater.inflate(R.layout.shelve_list_popup, null, false);

        // Loaded before the adapter is built, because its getCount reads this field.
        shelveNames = getShelves();
        adapter = new ShelveListAdapter(this, context);

        listView = (DragSortListView) view.findViewById(R.id.shelve_list);
        listView.setDragEnabled(true);
        listView.setDragScrollStart(0.33f);
        listView.setMaxScrollSpeed(1.5f);
        listView.setFloatAlpha(0.6f);
        listView.setDragSortListener(new ShelveDragListener(this));
        // The header is added as not selectable, so only its two tabs react to taps, through their
        // own listeners.
        listView.addHeaderView(createHeaderView(), null, false); // tab header
        listView.addFooterView(createFooterView()); // add button
        // The header and footer are added before setAdapter, which older platform versions
        // require.
        listView.setAdapter(adapter);

        editBtn = (TextView) view.findViewById(R.id.shelve_list_edit);
        editBtn.setOnClickListener(this);

        pointView = view.findViewById(R.id.shelve_list_point);

        setContentView(view);
        setOutsideTouchable(true);
        // A focusable popup lets the add and rename fields receive keyboard input; outside touches
        // dismiss it, using the background set in ShelvePopupBase.
        setFocusable(true);
    }

    public void showBelowMenuBar(View view) {
        int menuBarHeight = (int) context.getResources().getDimension(R.dimen.menu_bar_height);
        // The y offset is the menu bar height plus 25 dp, converted to pixels by
        // DisplayUtils.dpToPx.
        showAtLocation(view, Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, menuBarHeight + DisplayUtils.dpToPx(context, 25));
    }

    public void showCentered(View view) {
        if (pointView != null) {
            // The point view is hidden when the popup is centered, which is how the move action
            // shows it.
            pointView.setVisibility(View.GONE);
        }
        showAtLocation(view, Gravity.CENTER, 0, 0);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.shelve_add_title: // title to input
                // Swaps the add title for the input field and gives the edit button its done
                // label, so the next edit-button tap commits the new name.
                addTitleView.setVisibility(View.GONE);
                addInput.setVisibility(View.VISIBLE);
                addInput.setOnEditorActionListener(this);
                addInput.requestFocus();
                editBtn.setText(R.string.shelve_header_done);
                KeyboardUtil.showKeyboard(context, addInput, 1);
                break;
            case R.id.tv_shelve_all: { // tab to default screen
                // The full download list is sorted by the stored sort type.
                ArrayList<DownloadRecord> list = DownloadDao.getInstance(context)
                        .getDownloadsSorted(getSortType());

                String name = context.getString(R.string.ab_title_default);
                EventBus.post(new ItemListWithName(name, list));
                dismiss();

                break;
            }
            case R.id.tv_shelve_season: { // tab to season screen
                // Season books come from PurchaseDao and are ordered by DownloadDao.sortOrder of
                // the same stored sort type the all tab uses.
                ArrayList<DownloadRecord> list = PurchaseDao.getInstance(context).getDownloadsSorted(
                        "s", DownloadDao.sortOrder(getSortType()));
                String season = context.getString(R.string.shelve_list_season);
                EventBus.post(new ItemListWithName(season, list));
                dismiss();
                break;
            }
            case R.id.shelve_list_edit:
                // In CREATE the typed name is checked before saving. A name already in the list
                // shows a toast and breaks out, which leaves the popup in CREATE.
                if (ShelveMode.CREATE == mode) {
                    // commit edit
                    String name = renameInput.getText().toString();

                    // if name exist, cancel it
                    if (containsShelve(name)) {
                        String errorMsg = context.getString(R.string.shelve_already_exist, name);
                        Toast.makeText(context, errorMsg, Toast.LENGTH_LONG).show();
                        break;
                    }

                    commitRename(renameInput);
                }
                // A pending add is committed here as well. The mode is forced to EDIT so that the
                // toggle below lands on DEFAULT. Example: in DEFAULT, tap the add title, type a
                // name, then tap edit; the name is committed, the mode goes to EDIT and then to
                // DEFAULT, and the button shows the edit label.
                if (addInput.getVisibility() == View.VISIBLE) {
                    // commit add
                    commitNewShelve();
                    mode = ShelveMode.EDIT;
                }

                // Example: EDIT becomes DEFAULT, DEFAULT becomes EDIT, and CREATE after a
                // committed rename becomes DEFAULT.
                mode = (mode == ShelveMode.DEFAULT) ? ShelveMode.EDIT : ShelveMode.DEFAULT;
                editBtn.setText((mode == ShelveMode.DEFAULT) ? R.string.shelve_header_edit : R.string.shelve_header_done);
                refresh();
                break;
        }
    }

    @Override
    public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        // Only Done and Go commit the new name; returning false for any other action leaves it to
        // the default handling.
        switch (actionId) {
            case EditorInfo.IME_ACTION_DONE:
            case EditorInfo.IME_ACTION_GO:
                editBtn.setText(R.string.shelve_header_edit);
                commitNewShelve();
                return true;
        }
        return false;
    }

    /**
     * Makes a tap on a shelf name file these books into that shelf instead of opening it (see
     * ShelveListAdapter.addBooksToShelf).
     */
    public void setBooksToMove(ArrayList<DownloadRecord> list) {
        displayMode = DISPLAY_MODE_MOVE;
        books = list;
        refresh();
    }

    final void refresh() {
        // Reading the names back from storage, instead of editing the list in place, keeps the
        // rows in step with what add, remove and save wrote.
        shelveNames = getShelves();
        adapter.notifyDataSetChanged();
    }

    @SuppressLint("InflateParams")
    private View createHeaderView() {
        View view = inflater.inflate(R.layout.shelve_list_header, null, false);
        view.findViewById(R.id.tv_shelve_all).setOnClickListener(this);
        view.findViewById(R.id.tv_shelve_season).setOnClickListener(this);

        View divider = view.findViewById(R.id.header_divider); // Header divider view
        // The header divider is hidden on platform versions below API 21.
        if (Build.VERSION.SDK_INT < 21) {
            divider.setVisibility(View.GONE);
        }

        return view;
    }

    @SuppressLint("InflateParams")
    private View createFooterView() {
        View view = inflater.inflate(R.layout.shelve_list_footer, null, false);
        // addInput and addTitleView are assigned here, during construction, and onClick and
        // commitNewShelve rely on them.
        addInput = (EditText) view.findViewById(R.id.shelve_add_input);
        addTitleView = (TextView) view.findViewById(R.id.shelve_add_title);
        addTitleView.setOnClickListener(this);
        return view;
    }

    final void startRename(EditText editText, String oldName) {
        // edit rename
        renameInput = editText;
        renameInput.requestFocus();
        renameInput.setCursorVisible(true);
        // Places the cursor after the last character. Example: for "Novels" the selection index is
        // 6.
        renameInput.setSelection(oldName.length());
        KeyboardUtil.showKeyboard(context, renameInput);
    }

    void commitRename(TextView view) {
        String newName = view.getText().toString();
        // An empty name saves nothing and keeps the old name. Only the button label and the
        // keyboard are reset, and the caller decides the mode.
        if (TextUtils.isEmpty(newName)) {
            editBtn.setText(R.string.shelve_header_edit);
            KeyboardUtil.hideKeyboard(context, view);
            return;
        }

        // editIndex must point at the row being renamed, as set by ShelveRenameClickListener.
        String oldName = shelveNames.get(editIndex);
        shelveNames.set(editIndex, newName);
        editBtn.setText(R.string.shelve_header_edit);

        // The stored list is saved first. BookshelfDao then moves the books from the old name to
        // the new one, and PairHolder(old, new) is posted last.
        saveShelves(shelveNames);
        KeyboardUtil.hideKeyboard(context, view);

        BookshelfDao.getInstance(context).moveToBookshelf(oldName, newName);
        EventBus.post(new PairHolder(oldName, newName));
    }

    private void commitNewShelve() {
        // after done element will not be appear in screen
        String name = addInput.getText().toString();

        // The field is cleared and hidden before the name is checked, so a rejected name is
        // discarded as well.
        addInput.setText("");
        addInput.setOnEditorActionListener(null);
        addInput.setVisibility(View.GONE);
        addTitleView.setVisibility(View.VISIBLE);

        if (!TextUtils.isEmpty(name)) {
            // judge the name is already exist
            if (containsShelve(name) || name.equalsIgnoreCase(context.getString(R.string.shelve_list_season))) {
                String errorMsg = context.getString(R.string.shelve_already_exist, name);
                Toast.makeText(context, errorMsg, Toast.LENGTH_LONG).show();
            } else {
                addShelve(name);
                refresh();
            }
        }
        // The keyboard is hidden on every path, including empty input.
        KeyboardUtil.hideKeyboard(context, addInput);
    }

    /**
     * Falls back to SORT_BY_NAME when nothing has been saved.
     */
    final int getSortType() {
        // The sort type lives in the private SETTING preferences file, separate from the default
        // preferences where ShelvePopupBase keeps the shelf names.
        SharedPreferences prefs = context.getSharedPreferences(
                ContainerConstants.SETTINGS_PREFS_NAME, Context.MODE_PRIVATE);
        return prefs.getInt(ContainerConstants.SORT_TYPE_KEY, ContainerConstants.SORT_BY_NAME);
    }
}
