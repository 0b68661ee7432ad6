/*
 * Builds the forum list screen. onCreateView binds the views, compares the build's style id with
 * fixed ids to choose which tab strip and header to show, wires click handlers, starts a fetch of
 * forum types and attaches a paging scroll listener. Every tab, filter and scroll action ends in
 * the static callTask. callTask packs shared Variable state (about_type, currentPage,
 * var_postbyuser, customer id) into a parameter array for fetchforumTask. Because that state lives
 * in static fields, each selection handler resets arr_forum, currentPage and flag_loadmore before
 * fetching, and onCreateView must set the static context before anything else runs.
 */
package com.talsaza.customerengage5_plymart.forum;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Fragment;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TableRow;
import android.widget.TextView;

import com.talsaza.customerengage5_plymart.ItemList.itemlistmodel;
import com.talsaza.customerengage5_plymart.R;
import com.talsaza.customerengage5_plymart.Utils;
import com.talsaza.customerengage5_plymart.Variable;
import com.talsaza.customerengage5_plymart.sliderMenu.MainActivity;
import com.talsaza.customerengage5_plymart.splash.coutry_model;

import java.util.ArrayList;

/**
 * An android.app Fragment whose views and listeners are created in onCreateView. Much of its state
 * is held in static fields so that static methods such as callTask and bubble can reach it without
 * an instance.
 */
public class forumFragment extends Fragment {
    /**
     * The activity captured in onCreateView. It is static so callTask, bubble and the listeners
     * can use it, and each new view creation overwrites it.
     */
    static Context context;

    /**
     * Breadcrumb title in the list header, written as style_name + " > " + category title by every
     * tab handler. It is assigned from the inflated header in onCreateView, so those handlers must
     * not run before that.
     */
    public static TextView et_title;
    public static ListView lst_view;
    public static forumAdapter adapter;

    TableRow tabBtn_1, tabBtn_2, tabBtn_3, tabBtn_4, tabBtn_5, tabBtn_6, tabBtn_7;
    TableRow tablerowbtn_1, tablerowbtn_2;
    TextView txt_1, txt_2, txt_3, txt_4, txt_5, txt_6, txt_7;
    TextView txt_my, txt_all, txt_filter, txt_nav_general, txt_nav_complains, txt_nav_suggestion;
    Button btn_1, btn_2, btn_3, btn_4, btn_5, btn_6, btn_7;
    LinearLayout ll_buildmart, ll_featured, ll_adv, ll_detail_cart, ll_filter, ll_post;
    Button btn_nav_general, btn_nav_complains, btn_nav_suggestion;
    Button btn_all, btn_my, btn_filter, btn_post, btn_post_new;
    LinearLayout ll_all_my, ll_user_inerface, ll_navratna;
    TableRow tr_general, tr_complaints, tr_suggestion;
    /**
     * Bubble dialog. It is replaced by a freshly configured Dialog each time bubble() runs.
     */
    public static Dialog alertDialog1;
    public static LinearLayout tb_row_header, ll_gicea;
    public static WebView wv_aboutus;
    public static TextView txt_name, txt_address, txt_website, txt_email, txt_phno, txt_fax;
    /**
     * The 1-based page number passed to fetchforumTask. It is reset to 1 on each view creation and
     * on every tab or filter change, and only EndlessScrollListener increments it.
     */
    public static int currentPage = 1;
    /**
     * totalRecord caps paging: the scroll listener asks for another page only while currentPage *
     * 20 is below it.
     */
    public static int totalRecord, ratenow = 0;
    AlertDialog alertDialog;
    public static ArrayList<itemlistmodel> arr_aboutus = new ArrayList<itemlistmodel>();
    /**
     * Holds the last dialog opened by showspinner; each call overwrites it.
     */
    public static AlertDialog dialog;
    /**
     * Titles shown by showspinner, rebuilt from scratch every time the dialog opens.
     */
    private ArrayList<String> array_sort;
    LinearLayout tabView;
    int status = -1;

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(
                R.layout.forumlist, container, false);
        // Resets shared navigation state. A var_user_selection of 0 matches the "my" highlighting
        // applied further down.
        Variable.flag_for_login_stack = false;
        Variable.var_user_selection = 0;
        // currentPage is static and outlives earlier instances of this fragment, so a new view has
        // to start paging from the first page again.
        currentPage = 1;
        // Must run before fun_initialize and before any listener is attached, since they and
        // callTask read this static context.
        context = getActivity();
        // Binds most views. Every later line that touches lst_view, the tab rows, txt_my or
        // ll_gicea depends on this call having run first.
        fun_initialize(rootView);
        // Looked up here rather than in fun_initialize. With id 1 the else branch runs, so only
        // the list divider height changes, to 2 pixels.
        ll_detail_cart = (LinearLayout) rootView.findViewById(R.id.ll_detail_cart);
        // this build's style id is "1"; the other ids select other styles' layouts
        if (Integer.parseInt("1") == 31)
            ll_detail_cart.setBackgroundResource(R.drawable.background_savvy);
        else
            lst_view.setDividerHeight(2);

        ll_filter = (LinearLayout) rootView.findViewById(R.id.tr_filter);
        txt_filter = (TextView) rootView.findViewById(R.id.txt_filter);

        // Post and filter controls. Their click listeners are attached only inside the id 31
        // branch below.
        ll_post = (LinearLayout) rootView.findViewById(R.id.tr_post);
        btn_post_new = (Button) rootView.findViewById(R.id.btn_post);
        btn_filter = (Button) rootView.findViewById(R.id.btn_filter);
        LinearLayout tb_bottombar = (LinearLayout) rootView.findViewById(R.id.tb_bottombar);

        // Integer.parseInt("1") gives 1, so this block is skipped and the else branch runs. Either
        // way tb_bottombar ends up GONE.
        if (Integer.parseInt("1") == 21) {
            tb_bottombar.setVisibility(View.GONE);

            ll_buildmart = (LinearLayout) rootView.findViewById(R.id.table_buildmart);
            ll_featured = (LinearLayout) rootView.findViewById(R.id.tb_featured);
            ll_adv = (LinearLayout) rootView.findViewById(R.id.tb_advertise);

            Button btn_feature = (Button) rootView.findViewById(R.id.btn_feature);
            Button btn_buildmart = (Button) rootView.findViewById(R.id.btn_buildmart);
            btn_feature.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    // displayView receives the stack id that was just stored, so the flag has to
                    // be set before the call.
                    Variable.flag_for_stack = 17;
                    Variable.flag_itemlist_disp = 0;
                    MainActivity.displayView(Variable.flag_for_stack);
                }
            });
            btn_buildmart.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    Variable.flag_for_stack = 28;
                    Variable.flag_itemlist_disp = 0;
                    MainActivity.displayView(Variable.flag_for_stack);
                }
            });
            ll_buildmart.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    Variable.flag_for_stack = 28;
                    Variable.flag_itemlist_disp = 0;
                    MainActivity.displayView(Variable.flag_for_stack);
                }
            });
            ll_featured.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    Variable.flag_for_stack = 17;
                    Variable.flag_itemlist_disp = 0;
                    MainActivity.displayView(Variable.flag_for_stack);

                }
            });
            ll_adv.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {

                }
            });
        } else {
            tb_bottombar.setVisibility(View.GONE);
        }
        // On entry from login, the shared post list is replaced with a new empty list before any
        // fetch starts.
        if (Variable.isFromLogin)
            Variable.arr_forum = new ArrayList<itemlistmodel>();
        // With id 1 this takes the else path. The category tab strip (tabView) and ll_gicea are
        // shown, and the My/All bar is hidden.
        if (Integer.parseInt("1") == 31) {
            ll_gicea.setVisibility(View.GONE);
            tabView.setVisibility(View.GONE);
            ll_all_my.setVisibility(View.VISIBLE);
        } else {
            ll_gicea.setVisibility(View.VISIBLE);
            tabView.setVisibility(View.VISIBLE);
            ll_all_my.setVisibility(View.GONE);
        }

        // Without this call, onCreateOptionsMenu is not invoked for this fragment.
        setHasOptionsMenu(true);
        // The header row is inflated with no parent. It is added to the list further down, and its
        // et_title is the target the tab handlers write to.
        LayoutInflater inflater1 = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View headerView = inflater1.inflate(R.layout.headerforum, null, false);
        TableRow tablerow = (TableRow) headerView.findViewById(R.id.hdr_forum);
        ImageView more = (ImageView) headerView.findViewById(R.id.more);
        // The initial My/All highlight marks "my", which agrees with the var_user_selection = 0
        // set above.
        txt_my.setTextColor(Color.parseColor("#0000B9"));
        btn_my.setBackgroundResource(R.drawable.me_brown);
        // Skipped for id 1. In id 31 builds this wires the My/All rows and buttons, the forum-type
        // filter dialog and the new-post button.
        if (Integer.parseInt("1") == 31) {
            ll_all_my.setVisibility(View.VISIBLE);
            tablerowbtn_1.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    my();
                }
            });
            tablerowbtn_2.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    all();
                }
            });
            more.setVisibility(View.VISIBLE);
            tablerow.setOnClickListener(new OnClickListener() {
                AlertDialog dialog;

                @Override
                public void onClick(View v) {
                    // Opens the forum type chooser, built from Variable.arr_forumtype.
                    showspinner(Variable.arr_forumtype);

                }
            });
            btn_my.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    my();

                }
            });
            btn_all.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    all();
                }
            });
            ll_filter.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {

                    showspinner(Variable.arr_forumtype);
                }
            });
            btn_filter.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    showspinner(Variable.arr_forumtype);
                }
            });
            btn_post_new.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Sets flag_itemlist_disp to 1 and then calls callMainActivity, the same pair
                    // btn_post uses further down.
                    Variable.flag_itemlist_disp = 1;
                    Utils.callMainActivity(context);
                }
            });
        }
        // For id 1 the header is attached. getCount and getLastVisiblePosition both count header
        // rows, so the scroll listener's end-of-list test still compares like with like.
        if (Integer.parseInt("1") != 31)
            lst_view.addHeaderView(headerView);
        // Skipped for id 1. It would preselect the first tab unless the screen was opened from a
        // notification.
        if (Integer.parseInt("1") == 21 && !Variable.isFromNotify) {
            tabBtn_1.setBackgroundResource(R.drawable.tabstrip_press);
            tabBtn_2.setBackgroundResource(R.drawable.tabstrip_normal);
            tabBtn_3.setBackgroundResource(R.drawable.tabstrip_normal);
            tabBtn_4.setBackgroundResource(R.drawable.tabstrip_normal);
            tabBtn_5.setBackgroundResource(R.drawable.tabstrip_normal);
            tabBtn_6.setBackgroundResource(R.drawable.tabstrip_normal);
            tabBtn_7.setBackgroundResource(R.drawable.tabstrip_normal);
        }

        // The rating prompt runs only when the screen is reached from login and not from a
        // notification, and only when Variable.ratenow is 4 or 0.
        if (Variable.isFromLogin && Variable.id_from_notify == 0) {
            if (Variable.ratenow == 4 || Variable.ratenow == 0)
                Utils.ratenow(context);
        }
        // With id 1 this runs whenever the login bubble flag is set. bubble() later builds and
        // shows its own configured dialog in alertDialog1.
        if (Integer.parseInt("1") != 31)
            if (Variable.isFromLoginbubble) {
                alertDialog1 = new Dialog(context);
            }


        // Looked up in the header view rather than rootView, because the title lives in the list
        // header.
        et_title = (TextView) headerView.findViewById(R.id.et_title);
        // An entry from a notification keeps its about_type, which callTask then replaces with
        // posttype_from_notify. Any other entry starts on type 1 for this build.
        if (Variable.id_from_notify == 0) {
            if (Integer.parseInt("1") == 31) {
                Variable.about_type = 0;
            } else
                Variable.about_type = 1;
        }


        // Each tab row and the button inside it call the same presBtnN, so tapping either one
        // selects the same category.
        tabBtn_1.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                presBtn1();
            }
        });

        tabBtn_2.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                presBtn2();
            }
        });

        tabBtn_3.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                presBtn3();
            }
        });
        tabBtn_4.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                presBtn4();
            }
        });

        tabBtn_5.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                presBtn5();
            }
        });

        tabBtn_6.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                presBtn6();
            }
        });

        tabBtn_7.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                presBtn7();
            }
        });

        // The buttons inside the rows need their own listeners: a clickable Button consumes the
        // touch, so the row's listener would not fire for taps on the button.
        btn_1.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                presBtn1();
            }
        });

        btn_2.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                presBtn2();
            }
        });

        btn_3.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                presBtn3();
            }
        });
        btn_4.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                presBtn4();
            }
        });

        btn_5.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                presBtn5();
            }
        });

        btn_6.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                presBtn6();
            }
        });

        btn_7.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                presBtn7();
            }
        });


        // tb_row_header resolves to the same table_view layout already held in tabView.
        tb_row_header = (LinearLayout) rootView.findViewById(R.id.table_view);
        ll_user_inerface = (LinearLayout) rootView.findViewById(R.id.ll2);
        // The task is started asynchronously, and onCreateView does not wait for it to finish.
        fetchforumtypeListTask task = new fetchforumtypeListTask(context);
        task.execute();

        // Attaches infinite paging; see EndlessScrollListener for the page arithmetic.
        lst_view.setOnScrollListener(new EndlessScrollListener());

        // A separate post button found in fun_initialize. Like btn_post_new, it sets
        // flag_itemlist_disp to 1 before returning to the main activity.
        btn_post.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                Variable.flag_itemlist_disp = 1;
                Utils.callMainActivity(context);

            }
        });
        // Skipped for id 1. This variant posts as the current customer, hides the header row, and
        // wires the general, suggestions and complaints tabs. Each of those handlers clears
        // arr_forum before calling its presBtn method.
        if (Integer.parseInt("1") == 36) {
            Variable.var_postbyuser = Variable.var_custIdfirst;
            tablerow.setVisibility(View.GONE);
            btn_nav_general.setBackgroundResource(R.drawable.genral_green);
            tr_general.setBackgroundResource(R.drawable.tabstrip_press);
            txt_nav_general.setTextColor(Color.parseColor("#5e6f45"));
            ll_navratna.setVisibility(View.VISIBLE);
            tr_general.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    Variable.arr_forum = new ArrayList<itemlistmodel>();
                    presBtn_genral();
                }
            });
            tr_suggestion.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    Variable.arr_forum = new ArrayList<itemlistmodel>();
                    presBtn_suggestions();
                }
            });

            tr_complaints.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    Variable.arr_forum = new ArrayList<itemlistmodel>();
                    presBtn_complaints();
                }
            });
            btn_nav_general.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    Variable.arr_forum = new ArrayList<itemlistmodel>();
                    presBtn_genral();
                }
            });
            btn_nav_suggestion.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    Variable.arr_forum = new ArrayList<itemlistmodel>();
                    presBtn_suggestions();
                }
            });

            btn_nav_complains.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    Variable.arr_forum = new ArrayList<itemlistmodel>();
                    presBtn_complaints();
                }
            });
        }
        return rootView;
    }

    /**
     * Looks up most views from rootView and gives the first category label the selected color
     * #3B5998 from the start. findViewById returns null for an id missing from the layout, and the
     * later calls on that view would then throw.
     */
    private void fun_initialize(View rootView) {
        btn_post = (Button) rootView.findViewById(R.id.btn_post_forum);
        lst_view = (ListView) rootView.findViewById(R.id.lst_view);
        tabBtn_1 = (TableRow) rootView.findViewById(R.id.tableRowbtn_1);
        tabBtn_2 = (TableRow) rootView.findViewById(R.id.tableRowbtn_2);
        tabBtn_3 = (TableRow) rootView.findViewById(R.id.tableRowbtn_3);
        tabBtn_4 = (TableRow) rootView.findViewById(R.id.tableRowbtn_4);
        tabBtn_5 = (TableRow) rootView.findViewById(R.id.tableRowbtn_5);
        tabBtn_6 = (TableRow) rootView.findViewById(R.id.tableRowbtn_6);
        tabBtn_7 = (TableRow) rootView.findViewById(R.id.tableRowbtn_7);
        tablerowbtn_1 = (TableRow) rootView.findViewById(R.id.hdr_tableRowbtn_1);
        tablerowbtn_2 = (TableRow) rootView.findViewById(R.id.hdr_tableRowbtn_2);
        ll_all_my = (LinearLayout) rootView.findViewById(R.id.hdr_table_view);
        txt_my = (TextView) rootView.findViewById(R.id.txt_my);
        txt_all = (TextView) rootView.findViewById(R.id.txt_all);
        tabView = (LinearLayout) rootView.findViewById(R.id.table_view);
        btn_1 = (Button) rootView.findViewById(R.id.btn_1);
        btn_2 = (Button) rootView.findViewById(R.id.btn_2);
        btn_3 = (Button) rootView.findViewById(R.id.btn_3);
        btn_4 = (Button) rootView.findViewById(R.id.btn_4);
        btn_5 = (Button) rootView.findViewById(R.id.btn_5);
        btn_6 = (Button) rootView.findViewById(R.id.btn_6);
        btn_7 = (Button) rootView.findViewById(R.id.btn_7);
        txt_1 = (TextView) rootView.findViewById(R.id.txt_general);
        txt_1.setTextColor(Color.parseColor("#3B5998"));
        txt_2 = (TextView) rootView.findViewById(R.id.txt_achievements);
        txt_3 = (TextView) rootView.findViewById(R.id.txt_recruitment);
        txt_4 = (TextView) rootView.findViewById(R.id.txt_projects);
        txt_5 = (TextView) rootView.findViewById(R.id.txt_contracts);
        txt_6 = (TextView) rootView.findViewById(R.id.txt_events);
        txt_7 = (TextView) rootView.findViewById(R.id.txt_academic);
        btn_my = (Button) rootView.findViewById(R.id.btn_my);
        btn_all = (Button) rootView.findViewById(R.id.btn_all);
        ll_navratna = (LinearLayout) rootView.findViewById(R.id.ll_navratna);
        ll_navratna = (LinearLayout) rootView.findViewById(R.id.ll_navratna);
        tr_general = (TableRow) rootView.findViewById(R.id.tableRowbtn_genral);
        tr_suggestion = (TableRow) rootView.findViewById(R.id.tableRowbtn_suggestions);
        tr_complaints = (TableRow) rootView.findViewById(R.id.tableRowbtn_complaints);
        btn_nav_general = (Button) rootView.findViewById(R.id.btn_nav_general);
        btn_nav_suggestion = (Button) rootView.findViewById(R.id.btn_nav_suggestions);
        btn_nav_complains = (Button) rootView.findViewById(R.id.btn_nav_complaints);
        txt_nav_general = (TextView) rootView.findViewById(R.id.txt_nav_general);
        txt_nav_suggestion = (TextView) rootView.findViewById(R.id.txt_nav_suggestions);
        txt_nav_complains = (TextView) rootView.findViewById(R.id.txt_nav_complaints);
        ll_gicea = (LinearLayout) rootView.findViewById(R.id.table_view2);

    }

    /**
     * Requests the next page when scrolling stops with the last row visible. Example: with
     * totalRecord 45 and currentPage 1, 20 < 45, so page 2 is fetched; then 40 < 45 fetches page
     * 3; then 60 < 45 fails and paging stops.
     */
    class EndlessScrollListener implements OnScrollListener {

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {

            // Paging is off while a notification's posts are shown, because callTask fetches those
            // as a single 500-row page.
            if (Variable.id_from_notify != 0)
                return;
            // Testing only on SCROLL_STATE_IDLE fires once when a scroll or fling settles, rather
            // than on every scroll frame.
            if (scrollState == OnScrollListener.SCROLL_STATE_IDLE) {
                // getCount() - 1 is the last position. The 20 here has to match the page size
                // callTask sends outside the notification branch.
                if (view.getLastVisiblePosition() >= view.getCount() - 1
                        && currentPage * 20 < totalRecord) {
                    currentPage++;
                    // flag_loadmore 1 marks this fetch as a further page. The tab and My/All
                    // handlers set it back to 0 for a fresh first page.
                    Variable.flag_loadmore = 1;
                    Log.e("HERE", "total Record" + totalRecord);
                    callTask(context);
                }
            }

        }

        /**
         * Required by OnScrollListener. All paging decisions are made in onScrollStateChanged.
         */
        @Override
        public void onScroll(AbsListView view, int firstVisibleItem,
                             int visibleItemCount, int totalItemCount) {
        }
    }


    /**
     * Builds nine positional strings and starts fetchforumTask with them: customer id, "PostDate",
     * "DESC", page size, page number, an empty string, "1", about_type and var_postbyuser. The
     * task is constructed with the static context field.
     */
    public static void callTask(Context contex) {
        // Notification entry: about_type is taken from the notified post's type, and the request
        // asks for 500 rows at the current page number.
        if (Variable.id_from_notify != 0) {
            Variable.about_type = Variable.posttype_from_notify;
            fetchforumTask task = new fetchforumTask(context);
            String[] params = new String[]{Variable.var_custIdfirst, "PostDate", "DESC", "500",
                    String.valueOf(currentPage), "", "1",
                    String.valueOf(Variable.about_type), Variable.var_postbyuser};
            task.execute(params);
        } else {
            // about_type 7 is what presBtn7 sets. With id 1 the inner test fails and
            // var_postbyuser becomes "0"; in id 31 builds the value depends on var_usertype.
            if (Variable.about_type == 7) {
                if (Integer.parseInt("1") == 31) {
                    if (Variable.var_usertype.trim().equalsIgnoreCase("2"))
                        Variable.var_postbyuser = "0";
                    else
                        Variable.var_postbyuser = Variable.var_custIdfirst;
                } else
                    Variable.var_postbyuser = "0";
            }
            // The normal case requests 20 rows per page, matching the scroll listener's
            // currentPage * 20 test. Example: currentPage 3 and about_type 2 send "3" as the fifth
            // string and "2" as the eighth.
            fetchforumTask task = new fetchforumTask(context);
            String[] params = new String[]{Variable.var_custIdfirst, "PostDate", "DESC", "20",
                    String.valueOf(currentPage), "", "1",
                    String.valueOf(Variable.about_type), Variable.var_postbyuser};

            task.execute(params);
        }

    }

    /**
     * The id parses to 1, so neither menu resource is inflated and this fragment adds no action
     * items. The notification counter wiring applies only to id 21.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        if (Integer.parseInt("1") == 21) {
            inflater.inflate(R.menu.menu_pid21_forum, menu);
            View count = menu.findItem(R.id.notification).getActionView();
            final TextView notifCount = (TextView) count.findViewById(R.id.count);
            FrameLayout notify = (FrameLayout) count.findViewById(R.id.counterPanel);

            notifCount.setText(Utils.convertMinusToPluscheck(
                    Variable.var_notification_count,
                    notifCount) + "");
            notify.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    Variable.flag_for_stack = 20;
                    Variable.flag_itemlist_disp = 0;
                    Utils.callMainActivity(context);
                }
            });
        } else if (Integer.parseInt("1") == 31) {
            inflater.inflate(R.menu.menu_savvy_new, menu);
        }


    }

    /**
     * Each handled item stores a target stack id and a flag_itemlist_disp value in Variable, then
     * calls Utils.callMainActivity and returns true to consume the click. Any other id is passed
     * to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        switch (id) {
            case R.id.home:
                Variable.flag_itemlist_disp = 0;
                Variable.flag_for_stack = 0;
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
            // post shares stack id 15 with forum; the two differ only in flag_itemlist_disp, 1
            // versus 0.
            case R.id.post:
                Variable.flag_for_stack = 15;
                Variable.flag_itemlist_disp = 1;
                Utils.callMainActivity(context);
                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }

    /**
     * Selects the first category. It leaves notification mode, highlights tab 1, resets the list
     * and paging, sets about_type 1 and fetches. Variable.arr_forumtype must hold at least one
     * entry, or get(0) throws.
     */
    public void presBtn1() {
        // Clearing id_from_notify switches callTask back to 20-row paging and lets the scroll
        // listener page again.
        if (Variable.id_from_notify != 0) {
            Variable.id_from_notify = 0;
            Variable.selected_post = 0;
        }
        tabBtn_1.setBackgroundResource(R.drawable.tabstrip_press);
        tabBtn_2.setBackgroundResource(R.drawable.tabstrip_normal);
        tabBtn_3.setBackgroundResource(R.drawable.tabstrip_normal);
        tabBtn_4.setBackgroundResource(R.drawable.tabstrip_normal);
        tabBtn_5.setBackgroundResource(R.drawable.tabstrip_normal);
        tabBtn_6.setBackgroundResource(R.drawable.tabstrip_normal);
        tabBtn_7.setBackgroundResource(R.drawable.tabstrip_normal);
        // Discards posts from the previously selected category before the new fetch.
        Variable.arr_forum = new ArrayList<itemlistmodel>();
        String s = Variable.arr_forumtype.get(0).getCountryTitle();
        // The title is cut at the first "(". For example, "General (12)" splits into "General "
        // and "12)", and the label keeps "General " with its trailing space. A title with no "("
        // is kept whole.
        String separated[] = s.split("\\(");
        s = separated[0];
        txt_1.setText(s);
        txt_1.setTextColor(Color.parseColor("#3B5998"));
        txt_2.setTextColor(Color.parseColor("#000000"));
        txt_3.setTextColor(Color.parseColor("#000000"));
        txt_4.setTextColor(Color.parseColor("#000000"));
        txt_5.setTextColor(Color.parseColor("#000000"));
        txt_6.setTextColor(Color.parseColor("#000000"));
        txt_7.setTextColor(Color.parseColor("#000000"));
        // Builds the breadcrumb from the shared style name and the trimmed title, such as "Forum >
        // General " when style_name is "Forum".
        et_title.setText(Variable.style_name + " > "
                + s);
        // callTask sends about_type as its eighth string. Each presBtnN sets it to N.
        Variable.about_type = 1;
        currentPage = 1;

        // 0 marks a fresh first page, as opposed to the 1 the scroll listener sets for later
        // pages.
        Variable.flag_loadmore = 0;
        callTask(context);

    }

    /**
     * Same steps as presBtn1 for the second category: title from index 1 and about_type 2. It
     * needs at least two forum types.
     */
    public void presBtn2() {
        if (Variable.id_from_notify != 0) {
            Variable.id_from_notify = 0;
            Variable.selected_post = 0;
        }
        tabBtn_2.setBackgroundResource(R.drawable.tabstrip_press);
        tabBtn_1.setBackgroundResource(R.drawable.tabstrip_normal);
        tabBtn_3.setBackgroundResource(R.drawable.tabstrip_normal);
        tabBtn_4.setBackgroundResource(R.drawable.tabstrip_normal);
        tabBtn_5.setBackgroundResource(R.drawable.tabstrip_normal);
        tabBtn_6.setBackgroundResource(R.drawable.tabstrip_normal);
        tabBtn_7.setBackgroundResource(R.drawable.tabstrip_normal);
        Variable.arr_forum = new ArrayList<itemlistmodel>();
        String s = Variable.arr_forumtype.get(1).getCountryTitle();
        String separated[] = s.split("\\(");
        s = separated[0];
        txt_2.setText(s);
        txt_2.setTextColor(Color.parseColor("#3B5998"));
        txt_1.setTextColor(Color.parseColor("#000000"));
        txt_3.setTextColor(Color.parseColor("#000000"));
        txt_4.setTextColor(Color.parseColor("#000000"));
        txt_5.setTextColor(Color.parseColor("#000000"));
        txt_6.setTextColor(Color.parseColor("#000000"));
        txt_7.setTextColor(Color.parseColor("#000000"));
        et_title.setText(Variable.style_name + " > "
                + s);
        Variable.about_type = 2;
        currentPage = 1;

        Variable.flag_loadmore = 0;
        callTask(context);

    }

    /**
     * Third category: index 2 and about_type 3. Here the tab backgrounds change before the
     * notification flags are cleared; callTask still runs last, so the fetch sees the cleared
     * flags.
     */
    public void presBtn3() {
        tabBtn_3.setBackgroundResource(R.drawable.tabstrip_press);
        tabBtn_2.setBackgroundResource(R.drawable.tabstrip_normal);
        tabBtn_1.setBackgroundResource(R.drawable.tabstrip_normal);
        tabBtn_4.setBackgroundResource(R.drawable.tabstrip_normal);
        tabBtn_5.setBackgroundResource(R.drawable.tabstrip_normal);
        tabBtn_6.setBackgroundResource(R.drawable.tabstrip_normal);
        tabBtn_7.setBackgroundResource(R.drawable.tabstrip_normal);
        if (Variable.id_from_notify != 0) {
            Variable.id_from_notify = 0;
            Variable.selected_post = 0;
        }
        Variable.arr_forum = new ArrayList<itemlistmodel>();
        String s = Variable.arr_forumtype.get(2).getCountryTitle();
        String separated[] = s.split("\\(");
        s = separated[0];

        // Sets the title before the tab label, unlike the first two handlers; both read the same
        // trimmed s.
        et_title.setText(Variable.style_name + " > "
                + s);
        txt_3.setText(s);
        txt_3.setTextColor(Color.parseColor("#3B5998"));
        txt_2.setTextColor(Color.parseColor("#000000"));
        txt_1.setTextColor(Color.parseColor("#000000"));
        txt_4.setTextColor(Color.parseColor("#000000"));
        txt_5.setTextColor(Color.parseColor("#000000"));
        txt_6.setTextColor(Color.parseColor("#000000"));
        txt_7.setTextColor(Color.parseColor("#000000"));
        currentPage = 1;

        Variable.flag_loadmore = 0;
        Variable.about_type = 3;
        callTask(context);

    }

    /**
     * Fourth category: index 3 and about_type 4. It requires at least four forum types.
     */
    public void presBtn4() {
        tabBtn_4.setBackgroundResource(R.drawable.tabstrip_press);
        tabBtn_2.setBackgroundResource(R.drawable.tabstrip_normal);
        tabBtn_3.setBackgroundResource(R.drawable.tabstrip_normal);
        tabBtn_1.setBackgroundResource(R.drawable.tabstrip_normal);
        tabBtn_5.setBackgroundResource(R.drawable.tabstrip_normal);
        tabBtn_6.setBackgroundResource(R.drawable.tabstrip_normal);
        tabBtn_7.setBackgroundResource(R.drawable.tabstrip_normal);
        if (Variable.id_from_notify != 0) {
            Variable.id_from_notify = 0;
            Variable.selected_post = 0;
        }
        Variable.arr_forum = new ArrayList<itemlistmodel>();
        String s = Variable.arr_forumtype.get(3).getCountryTitle();
        String separated[] = s.split("\\(");
        s = separated[0];
        txt_4.setText(s);
        txt_4.setTextColor(Color.parseColor("#3B5998"));
        txt_2.setTextColor(Color.parseColor("#000000"));
        txt_3.setTextColor(Color.parseColor("#000000"));
        txt_1.setTextColor(Color.parseColor("#000000"));
        txt_5.setTextColor(Color.parseColor("#000000"));
        txt_6.setTextColor(Color.parseColor("#000000"));
        txt_7.setTextColor(Color.parseColor("#000000"));
        et_title.setText(Variable.style_name + " > "
                + s);
        Variable.about_type = 4;
        currentPage = 1;

        Variable.flag_loadmore = 0;
        callTask(context);

    }

    /**
     * Fifth category: index 4 and about_type 5. It requires at least five forum types.
     */
    public void presBtn5() {
        tabBtn_5.setBackgroundResource(R.drawable.tabstrip_press);
        tabBtn_2.setBackgroundResource(R.drawable.tabstrip_normal);
        tabBtn_3.setBackgroundResource(R.drawable.tabstrip_normal);
        tabBtn_4.setBackgroundResource(R.drawable.tabstrip_normal);
        tabBtn_1.setBackgroundResource(R.drawable.tabstrip_normal);
        tabBtn_6.setBackgroundResource(R.drawable.tabstrip_normal);
        tabBtn_7.setBackgroundResource(R.drawable.tabstrip_normal);
        if (Variable.id_from_notify != 0) {
            Variable.id_from_notify = 0;
            Variable.selected_post = 0;
        }
        Variable.arr_forum = new ArrayList<itemlistmodel>();
        String s = Variable.arr_forumtype.get(4).getCountryTitle();
        String separated[] = s.split("\\(");
        s = separated[0];
        txt_5.setText(s);
        txt_5.setTextColor(Color.parseColor("#3B5998"));
        txt_2.setTextColor(Color.parseColor("#000000"));
        txt_3.setTextColor(Color.parseColor("#000000"));
        txt_4.setTextColor(Color.parseColor("#000000"));
        txt_1.setTextColor(Color.parseColor("#000000"));
        txt_6.setTextColor(Color.parseColor("#000000"));
        txt_7.setTextColor(Color.parseColor("#000000"));
        et_title.setText(Variable.style_name + " > "
                + s);
        Variable.about_type = 5;
        currentPage = 1;

        Variable.flag_loadmore = 0;
        callTask(context);

    }

    /**
     * Sixth category: index 5 and about_type 6. It requires at least six forum types.
     */
    public void presBtn6() {
        tabBtn_6.setBackgroundResource(R.drawable.tabstrip_press);
        tabBtn_2.setBackgroundResource(R.drawable.tabstrip_normal);
        tabBtn_3.setBackgroundResource(R.drawable.tabstrip_normal);
        tabBtn_4.setBackgroundResource(R.drawable.tabstrip_normal);
        tabBtn_5.setBackgroundResource(R.drawable.tabstrip_normal);
        tabBtn_1.setBackgroundResource(R.drawable.tabstrip_normal);
        tabBtn_7.setBackgroundResource(R.drawable.tabstrip_normal);
        if (Variable.id_from_notify != 0) {
            Variable.id_from_notify = 0;
            Variable.selected_post = 0;
        }
        Variable.arr_forum = new ArrayList<itemlistmodel>();
        String s = Variable.arr_forumtype.get(5).getCountryTitle();
        String separated[] = s.split("\\(");
        s = separated[0];
        txt_6.setText(s);
        txt_6.setTextColor(Color.parseColor("#3B5998"));
        txt_2.setTextColor(Color.parseColor("#000000"));
        txt_3.setTextColor(Color.parseColor("#000000"));
        txt_4.setTextColor(Color.parseColor("#000000"));
        txt_5.setTextColor(Color.parseColor("#000000"));
        txt_1.setTextColor(Color.parseColor("#000000"));
        txt_7.setTextColor(Color.parseColor("#000000"));
        et_title.setText(Variable.style_name + " > "
                + s);
        Variable.about_type = 6;
        currentPage = 1;

        Variable.flag_loadmore = 0;
        callTask(context);

    }

    /**
     * Seventh category: index 6 and about_type 7. callTask handles type 7 specially by overwriting
     * var_postbyuser, which becomes "0" for this build.
     */
    public void presBtn7() {
        tabBtn_7.setBackgroundResource(R.drawable.tabstrip_press);
        tabBtn_2.setBackgroundResource(R.drawable.tabstrip_normal);
        tabBtn_3.setBackgroundResource(R.drawable.tabstrip_normal);
        tabBtn_4.setBackgroundResource(R.drawable.tabstrip_normal);
        tabBtn_5.setBackgroundResource(R.drawable.tabstrip_normal);
        tabBtn_6.setBackgroundResource(R.drawable.tabstrip_normal);
        tabBtn_1.setBackgroundResource(R.drawable.tabstrip_normal);
        if (Variable.id_from_notify != 0) {
            Variable.id_from_notify = 0;
            Variable.selected_post = 0;
        }
        Variable.arr_forum = new ArrayList<itemlistmodel>();
        String s = Variable.arr_forumtype.get(6).getCountryTitle();
        String separated[] = s.split("\\(");
        s = separated[0];
        txt_7.setText(s);
        txt_7.setTextColor(Color.parseColor("#3B5998"));
        txt_2.setTextColor(Color.parseColor("#000000"));
        txt_3.setTextColor(Color.parseColor("#000000"));
        txt_4.setTextColor(Color.parseColor("#000000"));
        txt_5.setTextColor(Color.parseColor("#000000"));
        txt_6.setTextColor(Color.parseColor("#000000"));
        txt_1.setTextColor(Color.parseColor("#000000"));
        et_title.setText(Variable.style_name + " > "
                + s);
        Variable.about_type = 7;
        currentPage = 1;

        Variable.flag_loadmore = 0;
        callTask(context);

    }

    /**
     * Shows a small cancelable dialog with no title, anchored to the top-right corner 5 pixels
     * from each edge, over a transparent window background. Tapping its row removes the pending
     * Runnable r from handler, then opens the first navigation drawer entry with
     * flag_itemlist_disp 1. isFromLoginbubble is cleared first.
     */
    public static void bubble(final Context mContext, final Handler handler, final Runnable r) {

        Variable.isFromLoginbubble = false;
        // Each call builds a new Dialog and replaces the static reference.
        alertDialog1 = new Dialog(mContext);
        alertDialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
        alertDialog1.setContentView(R.layout.bubble);
        TableRow tb_bubble = (TableRow) alertDialog1.findViewById(R.id.tb_bubble);

        alertDialog1.setCanceledOnTouchOutside(true);
        alertDialog1.setCancelable(true);

        tb_bubble.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                // Removing r stops the handler's pending callback from running after the user has
                // already navigated away.
                handler.removeCallbacks(r);
                // Reads navDrawerItems.get(0), so MainActivity's drawer list must not be empty.
                // Navigation uses the static context rather than mContext.
                Variable.flag_for_stack = MainActivity.navDrawerItems.get(0).getId();
                Variable.flag_itemlist_disp = 1;
                Utils.callMainActivity(context);

            }
        });
        WindowManager.LayoutParams wmlp = alertDialog1.getWindow()
                .getAttributes();

        // With TOP|RIGHT gravity, x and y are offsets measured from the right and top edges of the
        // screen.
        wmlp.gravity = Gravity.TOP | Gravity.RIGHT;
        wmlp.x = 5; // x position
        wmlp.y = 5;
        alertDialog1.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        alertDialog1.show();
    }

    /**
     * Opens a dialog that lists every title in arr_data through CustomForumDialog, one row per
     * entry; an empty arr_data gives an empty list. The -10 offsets are written back with
     * setAttributes before show().
     */
    protected void showspinner(ArrayList<coutry_model> arr_data) {

        AlertDialog.Builder myDialog = new AlertDialog.Builder(context);

        ListView listview = new ListView(context);
        // A new list each call, so titles from an earlier opening are not repeated.
        array_sort = new ArrayList<String>();
        for (int i = 0; i < arr_data.size(); i++) {
            array_sort.add(arr_data.get(i).getCountryTitle());
        }
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(listview);
        myDialog.setView(layout);
        CustomForumDialog arrayAdapter = new CustomForumDialog(
                getActivity(), array_sort);
        listview.setAdapter(arrayAdapter);

        // Stored in the static dialog field, replacing any dialog from an earlier call.
        dialog = myDialog.create();
        WindowManager.LayoutParams WMLP = dialog.getWindow().getAttributes();

        WMLP.x = -10;
        WMLP.y = -10;

        Log.i("XnY", "x=" + WMLP.x + ", y=" + WMLP.y);
        dialog.getWindow().setAttributes(WMLP);
        Log.i("POSITION", "POS::HEIGHT:" + WMLP.height);

        dialog.show();

    }


    /**
     * Switches to the "all" filter. It clears notification mode, resets paging and the post list,
     * highlights All, sets var_user_selection to 1 and fetches.
     */
    public void all() {
        Variable.flag_loadmore = 0;
        Variable.id_from_notify = 0;
        currentPage = 1;
        txt_all.setTypeface(null, Typeface.BOLD);
        txt_my.setTextColor(Color.parseColor("#000000"));
        txt_all.setTextColor(Color.parseColor("#0000B9"));
        txt_my.setTypeface(null, Typeface.NORMAL);

        btn_all.setBackgroundResource(R.drawable.all_brown);
        btn_my.setBackgroundResource(R.drawable.megray);
        Variable.var_user_selection = 1;
        Variable.arr_forum = new ArrayList<itemlistmodel>();

        callTask(context);
    }

    /**
     * Mirror of all(): highlights My and sets var_user_selection to 0, the value onCreateView
     * starts with.
     */
    public void my() {
        Variable.flag_loadmore = 0;
        Variable.id_from_notify = 0;
        currentPage = 1;
        txt_my.setTypeface(null, Typeface.BOLD);
        txt_my.setTextColor(Color.parseColor("#0000B9"));
        txt_all.setTextColor(Color.parseColor("#000000"));
        txt_all.setTypeface(null, Typeface.NORMAL);

        btn_my.setBackgroundResource(R.drawable.me_brown);
        btn_all.setBackgroundResource(R.drawable.allgray);
        Variable.var_user_selection = 0;
        Variable.arr_forum = new ArrayList<itemlistmodel>();

        callTask(context);
    }

    /**
     * General tab of the three-tab set: title from forum type index 0 and about_type 1.
     * var_postbyuser is set to the current customer id, and callTask sends that value.
     */
    public void presBtn_genral() {
        tr_complaints.setBackgroundResource(R.drawable.tabstrip_normal);
        tr_suggestion.setBackgroundResource(R.drawable.tabstrip_normal);
        tr_general.setBackgroundResource(R.drawable.tabstrip_press);
        btn_nav_general.setBackgroundResource(R.drawable.genral_green);
        btn_nav_complains.setBackgroundResource(R.drawable.complains);
        btn_nav_suggestion.setBackgroundResource(R.drawable.suggestions_black);
        if (Variable.id_from_notify != 0) {
            Variable.id_from_notify = 0;
            Variable.selected_post = 0;
        }
        Variable.arr_forum = new ArrayList<itemlistmodel>();
        String s = Variable.arr_forumtype.get(0).getCountryTitle();
        String separated[] = s.split("\\(");
        s = separated[0];
        txt_nav_general.setText(s);
        // #5e6f45 marks the selected label in this tab set, and the other two labels turn black.
        txt_nav_general.setTextColor(Color.parseColor("#5e6f45"));
        txt_nav_suggestion.setTextColor(Color.parseColor("#000000"));
        txt_nav_complains.setTextColor(Color.parseColor("#000000"));
        et_title.setText(Variable.style_name + " > "
                + s);
        Variable.about_type = 1;
        currentPage = 1;
        Variable.flag_loadmore = 0;
        // Set on every tab in this set, so a type-7 reset inside callTask cannot carry over
        // between these tabs.
        Variable.var_postbyuser = Variable.var_custIdfirst;
        Variable.arr_forum = new ArrayList<itemlistmodel>();

        callTask(context);


    }

    /**
     * Complaints tab: title from index 1 and about_type 2, the same pair presBtn2 uses. It needs
     * at least two forum types.
     */
    public void presBtn_complaints() {
        tr_complaints.setBackgroundResource(R.drawable.tabstrip_press);
        tr_suggestion.setBackgroundResource(R.drawable.tabstrip_normal);
        tr_general.setBackgroundResource(R.drawable.tabstrip_normal);
        btn_nav_general.setBackgroundResource(R.drawable.general_new);
        btn_nav_complains.setBackgroundResource(R.drawable.complain_green);
        btn_nav_suggestion.setBackgroundResource(R.drawable.suggestions_black);
        if (Variable.id_from_notify != 0) {
            Variable.id_from_notify = 0;
            Variable.selected_post = 0;
        }
        Variable.arr_forum = new ArrayList<itemlistmodel>();
        String s = Variable.arr_forumtype.get(1).getCountryTitle();
        String separated[] = s.split("\\(");
        s = separated[0];
        txt_nav_complains.setText(s);
        txt_nav_complains.setTextColor(Color.parseColor("#5e6f45"));
        txt_nav_suggestion.setTextColor(Color.parseColor("#000000"));
        txt_nav_general.setTextColor(Color.parseColor("#000000"));
        et_title.setText(Variable.style_name + " > "
                + s);
        Variable.about_type = 2;
        currentPage = 1;

        Variable.flag_loadmore = 0;
        Variable.var_postbyuser = Variable.var_custIdfirst;
        Variable.arr_forum = new ArrayList<itemlistmodel>();

        callTask(context);

    }

    /**
     * Suggestions tab: title from index 2 and about_type 3, the same pair presBtn3 uses. It needs
     * at least three forum types.
     */
    public void presBtn_suggestions() {
        tr_suggestion.setBackgroundResource(R.drawable.tabstrip_press);
        tr_complaints.setBackgroundResource(R.drawable.tabstrip_normal);
        tr_general.setBackgroundResource(R.drawable.tabstrip_normal);
        btn_nav_general.setBackgroundResource(R.drawable.general_new);
        btn_nav_complains.setBackgroundResource(R.drawable.complains);
        btn_nav_suggestion.setBackgroundResource(R.drawable.suggestion_green);
        if (Variable.id_from_notify != 0) {
            Variable.id_from_notify = 0;
            Variable.selected_post = 0;
        }
        Variable.arr_forum = new ArrayList<itemlistmodel>();
        String s = Variable.arr_forumtype.get(2).getCountryTitle();
        String separated[] = s.split("\\(");
        s = separated[0];
        txt_nav_suggestion.setText(s);
        txt_nav_suggestion.setTextColor(Color.parseColor("#5e6f45"));
        txt_nav_complains.setTextColor(Color.parseColor("#000000"));
        txt_nav_general.setTextColor(Color.parseColor("#000000"));
        et_title.setText(Variable.style_name + " > "
                + s);
        Variable.about_type = 3;
        currentPage = 1;

        Variable.flag_loadmore = 0;
        Variable.var_postbyuser = Variable.var_custIdfirst;
        Variable.arr_forum = new ArrayList<itemlistmodel>();

        callTask(context);

    }

    /**
     * Adds nothing beyond the superclass call.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


}
