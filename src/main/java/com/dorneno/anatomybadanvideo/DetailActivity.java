package com.dorneno.anatomybadanvideo;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

/**
 * One video's detail, from the extras that ListAdapter puts. Its buttons play the full video or
 * one of its links in ShowVideoLand, and share its address.
 */
public class DetailActivity extends AppCompatActivity {
    Typeface tf;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail);
        tf = Typeface.createFromAsset(getAssets(), "fonts/font_bold.ttf");
        Intent intent = getIntent();

        showText(R.id.txt_title, intent.getStringExtra("_title"));
        showText(R.id.txt_desc, intent.getStringExtra("_desc"));
        showText(R.id.txt_catName, intent.getStringExtra("_catName"));
        showText(R.id.txt_duration, intent.getStringExtra("_duration"));
        showText(R.id.txt_resolution, intent.getStringExtra("_resolution"));

        playOnClick(R.id.btn_play, intent.getStringExtra("_fullUrl"));
        playOnClick(R.id.btn_url1, intent.getStringExtra("url1"));
        playOnClick(R.id.btn_url2, intent.getStringExtra("url2"));
        playOnClick(R.id.btn_url3, intent.getStringExtra("url3"));

        final String shareUrl = intent.getStringExtra("_shareUrl");
        TextView btn_share = showText(R.id.btn_share, null);
        btn_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent send = new Intent(Intent.ACTION_SEND);
                send.setType("text/plain");
                send.putExtra(Intent.EXTRA_TEXT, shareUrl);
                startActivity(Intent.createChooser(send, getResources().getString(R.string.share)));
            }
        });
    }

    /**
     * Sets the font of the view, and its text unless text is null (a button keeps its label).
     */
    private TextView showText(int id, String text) {
        TextView view = findViewById(id);
        view.setTypeface(tf);
        if (text != null) view.setText(text);
        return view;
    }

    /**
     * The button opens ShowVideoLand on url. Without a url the button is hidden.
     */
    private void playOnClick(int id, final String url) {
        TextView button = showText(id, null);
        if (url == null) {
            button.setVisibility(View.GONE);
            return;
        }
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent play = new Intent(DetailActivity.this, ShowVideoLand.class);
                play.putExtra("url", url);
                startActivity(play);
            }
        });
    }
}
