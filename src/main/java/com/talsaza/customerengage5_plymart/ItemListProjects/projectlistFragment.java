/*
 * Shows the project feature list from the shared Variable.arr_projectList, with a search box and
 * paging driven by scrolling. Three triggers start projectfeatureListTask with the same twelve
 * parameters: the keyboard search action, a tap on the clear icon, and the list reaching its last
 * row while idle. A new search resets projectsAdapter.current to 1, assigns a fresh list and
 * clears Variable.flag_loadmore. Scroll paging instead increments current and sets flag_loadmore
 * to 1, so the task appends and refreshes through the static expListView and adpt fields. Menu
 * items set Variable.flag_for_stack and flag_itemlist_disp, then call Utils.callMainActivity.
 */
package com.talsaza.customerengage5_plymart.ItemListProjects;

import android.app.Fragment;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TableRow;
import android.widget.TextView;

import com.talsaza.customerengage5_plymart.R;
import com.talsaza.customerengage5_plymart.Utils;
import com.talsaza.customerengage5_plymart.Variable;
import com.talsaza.customerengage5_plymart.featuredproject_types.projectsAdapter;
import com.talsaza.customerengage5_plymart.sliderMenu.MainActivity;

import java.util.ArrayList;

public class projectlistFragment extends Fragment {

    /**
     * Static so projectfeatureListTask can notify and scroll the list; they hold the views from
     * the latest onCreateView.
     */
    public static ListView expListView;
    public static projectlistAdapter adpt;
    String sortBy = "Itemdesc";
    public static int totalrecord= 0;
    EditText et_search;
    TableRow tb_row;
    Context context;
    View view;
    ImageView  img_cart;
    static TextView notifCount;

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.itemlist, container, false);
        context = getActivity();
        setHasOptionsMenu(true);

        expListView = (ListView)rootView.findViewById(R.id.lst_view);
        // The adapter is bound to the list object that exists now; a new search assigns a new list
        // but also clears flag_loadmore, so the task then goes through Utils.callMainActivity
        // instead of notifying this adapter.
        adpt = new projectlistAdapter(context, Variable.arr_projectList);
        expListView.setAdapter(adpt);

        et_search = (EditText)rootView.findViewById(R.id.et_serach);
        // Restores the text of the last request so the box matches the rows shown.
        et_search.setText(projectfeatureListTask.searchtext);

        MainActivity.titleTV.setText(Html.fromHtml(Utils.formateString(Variable.style_name)));

        expListView.setOnScrollListener(new EndlessScrollListener());

        //=============================================================================================
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
                boolean handled = false;
                // Only the search action is handled; it returns true even when the box is empty,
                // which consumes the action without sending a request.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {

                    if(et_search.getText().toString().length()>0){
                        // Page counter back to 1 and a new list, so results of the new search are
                        // not appended to the old ones.
                        projectsAdapter.current = 1;
                        Variable.arr_projectList = new ArrayList<>(); // if new search then search will perform in online. so reset list
                        Variable.flag_loadmore=0;

                        projectfeatureListTask task = new projectfeatureListTask(context);
                        // Parameter 1, the page size of 20, must match the 20 used by the scroll
                        // listener's page check and by the task's setSelection arithmetic.
                        task.execute(
                                String.valueOf(Variable.org_id), //0
                                "20", //1
                                String.valueOf(projectsAdapter.current), //2
                                et_search.getText().toString(), //3
                                "item_mst_id", //4
                                "asc", //5
                                "false", //params[6]
                                "0", //params[7]
                                "0", //params[8]
                                String.valueOf(Variable.str_propertyid), //params[9]
                                "0", //params[10]
                                "0"); //params[11]
                    }
                    handled = true;
                }

                return handled;
            }
        });

        et_search.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override public void onFocusChange(View v, boolean hasFocus) {
                // The clear icon is recomputed when focus changes, since it only shows while the
                // box has focus.
                fun_hide_close_icon(et_search);
            }
        });

        et_search.setOnTouchListener(new View.OnTouchListener() { // for X icon inside edittext to clear text
            @Override public boolean onTouch(View v, MotionEvent event) {

                try {
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        // Index 2 is the right-hand drawable. A tap counts when its x is within
                        // the icon's width of the right edge, e.g. width 600 and icon 48 gives x
                        // >= 552. When the icon is hidden that entry is null, getBounds throws,
                        // the exception is swallowed and the method returns false.
                        if (event.getX() >= et_search.getWidth() - et_search.getCompoundDrawables()[2].getBounds().width()) {

                            // Clearing the text fires the text watcher, which hides the icon; the
                            // request then goes out with an empty SearchText.
                            et_search.setText("");
                            projectsAdapter.current = 1;
                            Variable.arr_projectList = new ArrayList<>(); // if new search then search will perform in online. so reset list
                            Variable.flag_loadmore=0;

                            projectfeatureListTask task = new projectfeatureListTask(context);
                            task.execute(
                                    String.valueOf(Variable.org_id), //0
                                    "20", //1
                                    String.valueOf(projectsAdapter.current), //2
                                    et_search.getText().toString(), //3
                                    "item_mst_id", //4
                                    "asc", //5
                                    "false", //params[6]
                                    "0", //params[7]
                                    "0", //params[8]
                                    String.valueOf(Variable.str_propertyid), //params[9]
                                    "0", //params[10]
                                    "0"); //params[11]
                            // Consuming the touch keeps the EditText from also handling this tap.
                            return true;
                        }
                    }
                } catch (Exception e) {
                }

                // Any other touch falls through to the EditText's normal handling.
                return false;
            }
        });

        //=============================================================================================
        et_search.addTextChangedListener(new TextWatcher() {
            @Override public void onTextChanged(final CharSequence cs, int arg1, int arg2,
                    int arg3) {
                // Re-evaluated on every edit, so the icon appears with the first character and
                // disappears when the box is emptied.
                fun_hide_close_icon(et_search);
            }

            @Override public void beforeTextChanged(CharSequence arg0, int arg1,
                    int arg2, int arg3) {
            }

            @Override public void afterTextChanged(Editable arg0) {
            }
        });

        return rootView;
    }

    /**
     * Shows the close icon only when the box both has focus and holds text; every other case
     * clears all compound drawables.
     */
    public void fun_hide_close_icon(EditText edittext ){

        if(edittext.hasFocus()){
            if (edittext.getText().toString().length() > 0) {
                edittext.setCompoundDrawablesWithIntrinsicBounds( 0, 0, R.drawable.closesmall, 0); // show
            } else {
                edittext.setCompoundDrawablesWithIntrinsicBounds( 0, 0, 0, 0); // hide
            }
        } else {
            edittext.setCompoundDrawablesWithIntrinsicBounds( 0, 0, 0, 0); // hide
        }
    }

    //============================= Class For Scroll List for adding more items to list ===========
    // class for scroll listener
    class EndlessScrollListener implements AbsListView.OnScrollListener {

        /**
         * Remembers the last paging task so a second page is not requested while one is still
         * running.
         */
        private projectfeatureListTask loadMoreTask;

        public void onScroll(AbsListView view, int firstVisibleItem,
                int visibleItemCount, int totalItemCount) {

        }

        /**
         * Paging is checked only when scrolling stops, not on every onScroll call.
         */
        public void onScrollStateChanged(AbsListView view, int scrollState) {

            switch (scrollState) {
                case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:

                            /* Following Boolean determines if call has reached to bottom of listview */
                   boolean loadMore = view.getLastVisiblePosition() >= (view.getCount() - 1);

                    boolean idle = loadMoreTask == null || loadMoreTask.getStatus() == AsyncTask.Status.FINISHED;
                    // Three conditions: the list is at its bottom, no paging task is running, and
                    // the server has more rows; with 45 records and current 2 the check is 40 <
                    // 45, so page 3 is fetched.
                    if (loadMore && idle && (projectsAdapter.current*20<projectfeatureListTask.totalrecord)) {

                        // Shows rows loaded so far against the server total, e.g. 40/45.
                        Utils.toast(context, Variable.arr_projectList.size()+"/"+projectfeatureListTask.totalrecord);
                        // Incremented before the parameters are built, so the request asks for the
                        // next page.
                        projectsAdapter.current++;

                        // Tells onPostExecute to refresh the adapter in place rather than go
                        // through Utils.callMainActivity.
                        Variable.flag_loadmore = 1; // for load more

                        projectfeatureListTask task = new projectfeatureListTask(context);
                        loadMoreTask = task;
                        task.execute(
                                String.valueOf(Variable.org_id), //0
                                "20", //1
                                String.valueOf(projectsAdapter.current), //2
                                et_search.getText().toString(), //3
                                "item_mst_id", //4
                                "asc", //5
                                "false", //params[6]
                                "0", //params[7]
                                "0", //params[8]
                                String.valueOf(Variable.str_propertyid), //params[9]
                                "0", //params[10]
                                "0"); //params[11]

                    }

                    break;
            }
        }
    }

    @Override public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        if(Integer.parseInt("1")==21){
            inflater.inflate(R.menu.menu_pid21_forum, menu);
            final View count = menu.findItem(R.id.notification).getActionView();
            final TextView notifCount = (TextView) count.findViewById(R.id.count);
            FrameLayout notify = (FrameLayout) count.findViewById(R.id.counterPanel);

            notifCount.setText(String.valueOf(Utils.convertMinusToPluscheck(Variable.var_notification_count,notifCount)));

            notify.setOnClickListener(new View.OnClickListener() {  // If clicked, shows notification list
                @Override public void onClick(View v) {
                    Variable.flag_for_stack = 20;
                    Variable.flag_itemlist_disp = 0;
                    Utils.callMainActivity(context);
                }
            });

        } else if(Integer.parseInt("1")==31){
            inflater.inflate(R.menu.menu_savvy_new, menu);
        }
    }

    @Override public boolean onOptionsItemSelected(MenuItem item) {

        boolean isEventHandled = true;
        switch (item.getItemId()) {
            // Home clears both flags to 0 before going back through Utils.callMainActivity.
            case R.id.home:
                Variable.flag_itemlist_disp = 0;
                Variable.flag_for_stack = 0; // no action

                Utils.callMainActivity(context);
                break;
            case R.id.notification:
                Variable.flag_for_stack = 20;
                Variable.flag_itemlist_disp = 0;

                Utils.callMainActivity(context);
                break;
            case R.id.event:
                Variable.flag_for_stack = 16;
                Variable.flag_itemlist_disp = 0;

                Utils.callMainActivity(context);
                break;
            case R.id.forum:
                Variable.flag_for_stack = 15;
                Variable.flag_itemlist_disp = 0;

                Utils.callMainActivity(context);
                break;
            // Uses the same stack value as forum but sets flag_itemlist_disp to 1 instead of 0.
            case R.id.post:
                Variable.flag_for_stack = 15;
                Variable.flag_itemlist_disp = 1;

                Utils.callMainActivity(context);
                break;
            // Ids not listed here go to the framework's default handling, and its result is
            // returned.
            default:
                isEventHandled = super.onOptionsItemSelected(item);
        }
        return isEventHandled;
    }
}
