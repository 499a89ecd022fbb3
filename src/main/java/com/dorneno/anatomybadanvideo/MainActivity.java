/*
 * Main screen, fixed to portrait, that downloads a category list as XML, parses it into
 * CategoryData and shows one TabFragment per category in a ViewPager linked to a TabLayout. The
 * download runs in the parseCategory AsyncTask only when a network is connected. A missing
 * connection or an empty result opens a non-cancelable dialog whose retry button repeats the same
 * check and fetch. A collapsing header image follows the selected tab, and a menu popup offers an
 * app list, an info dialog and exit.
 */
package com.dorneno.anatomybadanvideo;

import android.app.FragmentTransaction;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.pandora.Pandora;
import com.squareup.picasso.Picasso;
import com.wang.avi.AVLoadingIndicatorView;

import java.io.StringReader;
import java.util.ArrayList;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

public class MainActivity extends AppCompatActivity {
    /**
     * Filled on the background thread by parseCategory, then read on the main thread by
     * onPostExecute and by the tab and page listeners; null until the first successful parse.
     */
    private ArrayList<CategoryData> CategoryList;
    Typeface tf;
    TextView txt_title;
    ImageView img_menu;
    SquareImageView header;
    /**
     * The last dialog shown by either dialog helper; showNoConnectionDialog hides it before
     * building a new one.
     */
    AlertDialog alertDialog;
    AVLoadingIndicatorView avdProgress;
    /**
     * Position of the most recently selected tab, written by onTabSelected and read by
     * onPageSelected to choose the header icon; starts at 0.
     */
    int pos;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        tf = Typeface.createFromAsset(getAssets(), "fonts/font_bold.ttf");
        avdProgress = findViewById(R.id.avdProgress);
        txt_title = findViewById(R.id.txt_title);
        txt_title.setTypeface(tf);

        header = findViewById(R.id.header);
        img_menu = findViewById(R.id.img_menu);
        txt_title.setText(getResources().getString(R.string.app_name));

        img_menu.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(final View v) {
                // A new popup is built on each tap and dropped below the menu icon, shifted 20
                // pixels left and 20 pixels down.
                popupDisplay().showAsDropDown(v, -20, 20);
            }
        });

        setupCollapsingToolbar();

        // The network check gates the first fetch; without a connection the retry dialog is shown
        // instead and nothing is requested.
        if (isNetworkConnected())
            new parseCategory().execute();
        else
            showNoConnectionDialog(MainActivity.this);
    }

    private void setupCollapsingToolbar() {
        CollapsingToolbarLayout collapsingToolbarLayout = findViewById(R.id.collapse_toolbar);
        collapsingToolbarLayout.setTitleEnabled(false);
    }

    private boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = cm.getActiveNetworkInfo();
        // A network that is still connecting counts as available, so a fetch can start before the
        // link is fully up; no active network gives false.
        return ni != null && ni.isConnectedOrConnecting();
    }

    /**
     * Fetches and parses the category XML, with onPreExecute and onPostExecute running on the main
     * thread around doInBackground. Each retry creates a new instance because an AsyncTask can
     * execute only once.
     */
    public class parseCategory extends AsyncTask<String, String, String> {
        String urlCategory = getResources().getString(R.string.WS_URL1);
        String response = null;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            avdProgress.show();
        }

        @Override
        protected String doInBackground(String... params) {
            XmlRequest xmlRequest = new XmlRequest();
            response = xmlRequest.XMLUrlHttpRequest(urlCategory);
            String parsedData = "";
            try {
                Log.w("AndroidParseXMLActivity", "Start");
                SAXParserFactory spf = SAXParserFactory.newInstance();
                SAXParser sp = spf.newSAXParser();
                XMLReader xr = sp.getXMLReader();
                try {
                    // External general and parameter entities are turned off before parsing. If
                    // the first call throws, the second is skipped and parsing goes ahead with the
                    // parser's defaults.
                    xr.setFeature("http://xml.org/sax/features/external-general-entities", false);
                    xr.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
                } catch (Exception ignored) {
                    // parser does not support turning off external entities
                }
                Categoryhandler XMLHandler = new Categoryhandler();
                xr.setContentHandler(XMLHandler);

                InputSource inStream = new InputSource();
                inStream.setCharacterStream(new StringReader(response));
                xr.parse(inStream);

                Log.w("response", response);
                CategoryList = XMLHandler.getCategoryList();
                // parsedData is built only for logging; onPostExecute ignores it and reads
                // CategoryList directly.
                for (int i = 0; i < CategoryList.size(); i++) {
                    CategoryData category = CategoryList.get(i);
                    parsedData += "Category " + (i + 1) + "Detail-----&gt;\n";
                    parsedData += category.getId() + "\n";
                    parsedData += category.getName() + "\n";
                    parsedData += category.getIcon() + "\n";
                }
                Log.w("Data", parsedData);
                Log.w("ParsingXmlpopulating", "Done");
                // With an empty list, get(0) throws here after the summary has been logged; the
                // catch logs it, and onPostExecute then shows the connection dialog.
                Log.w("size", CategoryList.size() + CategoryList.get(0).getName());

            } catch (Exception e) {
                // Download and parse failures are only logged. If the exception comes from
                // parsing, CategoryList is not reassigned and stays null on a first run, which
                // onPostExecute treats as no connection.
                Log.w("AndroidParseXMLActivity", e);
            }
            return parsedData;
        }

        @Override
        protected void onPostExecute(String ab) {
            avdProgress.hide();
            // Null and empty both mean nothing usable arrived, so the retry dialog is shown and no
            // tabs are built.
            if (CategoryList == null || CategoryList.isEmpty()) {
                showNoConnectionDialog(MainActivity.this);
                return;
            }
            final ViewPager viewPager = findViewById(R.id.viewpager);
            final TabLayout tabLayout = findViewById(R.id.tabs);

            tabLayout.setupWithViewPager(viewPager);
            tabLayout.getChildCount();

            final ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
            // Categories are added in reverse, so tab position p shows CategoryList index
            // size-1-p: with three categories, tab 0 holds index 2 and tab 2 holds index 0.
            for (int i = CategoryList.size() - 1; i >= 0; i--) {
                TabFragment fragment = new TabFragment();
                adapter.addFrag(fragment, CategoryList.get(i).getName());

                Bundle bundle = new Bundle();
                // The category id reaches the fragment as the "id" argument, which
                // TabFragment.onCreate reads to build its video request.
                bundle.putInt("id", CategoryList.get(i).getId());
                fragment.setArguments(bundle);
                FragmentTransaction ft = getFragmentManager().beginTransaction();
                ft.commit();
            }

            viewPager.setAdapter(adapter);
            // Selecting the last page opens on CategoryList index 0, the first category, which
            // matches the header icon loaded just below.
            viewPager.setCurrentItem(adapter.getCount() - 1);

            Picasso.with(MainActivity.this).load(CategoryList.get(0).getIcon()).into(header);

            tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    pos = tab.getPosition();

                    Log.d("position", "" + pos);
                    viewPager.setCurrentItem(tab.getPosition());
                }
                @Override
                public void onTabUnselected(TabLayout.Tab tab) {
                    // Whenever a tab loses selection, the header is reset to the icon of the last
                    // category, the one shown under tab 0.
                    Picasso.with(MainActivity.this).load(CategoryList.get(CategoryList.size() - 1).getIcon()).into(header);
                }
                @Override
                public void onTabReselected(TabLayout.Tab tab) {
                }
            });

            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    // Loads the icon mapped to tab pos, not to the position argument: with four
                    // categories and pos 1 it loads index 4-(1+1)=2, the category shown on tab 1.
                    for (int i = 0; i < CategoryList.size(); i++) {
                        if (pos == i) {
                            Picasso.with(MainActivity.this).load(CategoryList.get(CategoryList.size() - (i + 1)).getIcon()).into(header);
                        }
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
        }
    }

    @Override
    public void onBackPressed() {
        // The end splash is requested before the default handling, which finishes this activity.
        Pandora.get().displayEndSplash();
        super.onBackPressed();
    }

    public void showNoConnectionDialog(Context context) {
        try {
            // On the first call alertDialog is still null; the exception is swallowed and a dialog
            // is built anyway.
            alertDialog.hide();
        } catch (Exception e) {
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // Not cancelable, so the only way out is the retry button, which repeats the network check
        // and then either starts a new parseCategory or calls this method again.
        builder.setCancelable(false);
        builder.setMessage(getResources().getString(R.string.txt_error_connection));

        builder.setNegativeButton("تلاش مجدد", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
                dialog.dismiss();
                if (isNetworkConnected())
                    new parseCategory().execute();
                else
                    showNoConnectionDialog(MainActivity.this);
            }
        });

        alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * Shows the activity_info text in a non-cancelable dialog that its single button closes; this
     * dialog also replaces alertDialog.
     */
    private void showSourceText() {
        AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
        builder.setCancelable(false);
        builder.setMessage(getResources().getString(R.string.activity_info));
        builder.setNegativeButton(getResources().getString(R.string.back), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
                dialog.dismiss();
            }
        });

        alertDialog = builder.create();
        alertDialog.show();
    }

    private PopupWindow popupDisplay() {
        final PopupWindow popupWindow = new PopupWindow(this);

        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.popup_layout, null);

        TextView mText_appList = view.findViewById(R.id.mText_appList);
        TextView mText_videoList = view.findViewById(R.id.mText_videoList);
        TextView mText_source = view.findViewById(R.id.mText_source);
        TextView mText_exit = view.findViewById(R.id.mText_exit);
        // The video-list entry is hidden, so its handler, which only dismisses the popup, cannot
        // be reached from this screen.
        mText_videoList.setVisibility(View.GONE);

        tf = Typeface.createFromAsset(getAssets(), "fonts/font_bold.ttf");
        mText_appList.setTypeface(tf);
        mText_videoList.setTypeface(tf);
        mText_source.setTypeface(tf);
        mText_exit.setTypeface(tf);

        mText_appList.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Pandora.get().displayAppList();
                popupWindow.dismiss();
            }
        });

        mText_videoList.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        mText_source.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showSourceText();
                popupWindow.dismiss();
            }
        });

        mText_exit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Exit shows the end splash and then finishes the activity directly.
                Pandora.get().displayEndSplash();
                finish();
            }
        });

        // Focusable and outside-touchable, together with the background drawable set below, so a
        // tap outside or the back key dismisses the popup.
        popupWindow.setFocusable(true);
        popupWindow.setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        popupWindow.setContentView(view);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);

        //Clear the default translucent background
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        return popupWindow;
    }
}
