/*
 * Binds a list of Video records to RecyclerView rows, one row per video, showing title, duration
 * and a thumbnail fetched by Picasso. Tapping a row packs the video's fields and up to three link
 * URLs into Intent extras and opens DetailActivity. The string list passed in is only checked for
 * null, and the row count comes from the video list alone.
 */
package com.dorneno.anatomybadanvideo;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.picasso.Picasso;

import java.util.List;

public class ListAdapter extends RecyclerView.Adapter<ListAdapter.MyViewHolder> {

    /**
     * Only tested for null in getItemCount; its contents are never read here.
     */
    List<String> mListData;
    List<Video> videoList;
    Context mContext;
    Typeface tf;

    public ListAdapter(List<String> mListData, List<Video> videoList, Context context) {
        this.mListData = mListData;
        this.videoList = videoList;
        mContext = context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

        View itemView = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.list_item, viewGroup, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder myViewHolder, final int position) {

        // The font is applied on every bind, so both new and recycled holders get the bold font on
        // both text views.
        tf = Typeface.createFromAsset(mContext.getAssets(), "fonts/font_bold.ttf");
        myViewHolder.title.setTypeface(tf);
        myViewHolder.duration.setTypeface(tf);
        myViewHolder.title.setText(videoList.get(position).getTITLE());
        myViewHolder.duration.setText(videoList.get(position).getDuration());
        // Picasso fetches the thumbnail URL off the main thread and sets it on the row's square
        // image view.
        Picasso.with(mContext).load(videoList.get(position).getThumbnail()).into(myViewHolder.imageView);

        myViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Intent detailIntent = new Intent(mContext, DetailActivity.class);
                    // The "_id" extra carries getCatID(), the category id, not the video's own ID.
                    detailIntent.putExtra("_id", videoList.get(position).getCatID());
                    detailIntent.putExtra("_title", videoList.get(position).getTITLE());
                    detailIntent.putExtra("_desc", videoList.get(position).getDescription());
                    detailIntent.putExtra("_catName", videoList.get(position).getCatName());
                    detailIntent.putExtra("_fullUrl", videoList.get(position).getFullURL());
                    detailIntent.putExtra("_shareUrl", videoList.get(position).getShareURL());
                    detailIntent.putExtra("_duration", videoList.get(position).getDuration());
                    detailIntent.putExtra("_resolution", videoList.get(position).getResolution());
                    // Each link URL has its own try, so a video with fewer links still opens: with
                    // two links, get(2) throws, the failure is logged, and only url1 and url2 are
                    // sent.
                    try {
                        detailIntent.putExtra("url1", videoList.get(position).getLinks().get(0).getUrl());
                    } catch (Exception e) {
                        Log.w("getError: ", e.getMessage());
                    }
                    try {
                        detailIntent.putExtra("url2", videoList.get(position).getLinks().get(1).getUrl());
                    } catch (Exception e) {
                        Log.w("getError: ", e.getMessage());
                    }
                    try {
                        detailIntent.putExtra("url3", videoList.get(position).getLinks().get(2).getUrl());
                    } catch (Exception e) {
                        Log.w("getError: ", e.getMessage());
                    }
                    mContext.startActivity(detailIntent);
                } catch (Exception e) {
                    Toast.makeText(mContext, "خطا در ارتباط با سرور، لطفا بعدا امتحان کنید!", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Returns 0 when either list is null, which covers a TabFragment whose video request
        // failed before videoList was assigned.
        if (null == mListData || null == videoList) return 0;
        return videoList.size();
    }

    /**
     * Looks up the row's views once per inflated list_item layout, so binding only has to set
     * their content.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {
        TextView title, duration;
        CardView cardView;
        SquareImageView imageView;
        MyViewHolder(View itemView) {
            super(itemView);
            cardView = itemView.findViewById(R.id.cardlist_item);
            title = itemView.findViewById(R.id.txt_title);
            duration = itemView.findViewById(R.id.txt_duration);
            imageView = itemView.findViewById(R.id.sqrImage);
        }
    }
}
