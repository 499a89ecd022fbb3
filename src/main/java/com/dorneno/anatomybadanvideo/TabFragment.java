/*
 * One page of the category pager. It reads the category id from its arguments and fetches that
 * category's video XML in the parseVideo AsyncTask. VideoHandler parses the XML, and the resulting
 * Video list goes to a ListAdapter on the RecyclerView. A loading indicator shows while the
 * request runs. The fetch starts each time the view is created, so a page whose view is rebuilt
 * downloads its list again.
 */
package com.dorneno.anatomybadanvideo;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.wang.avi.AVLoadingIndicatorView;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

public class TabFragment extends Fragment {
    /**
     * Split on spaces into the list handed to ListAdapter, which only checks it for null: "Lorem
     * Ipsum is " gives three entries, because split drops the trailing empty string.
     */
    private String mItemData = "Lorem Ipsum is ";
    RecyclerView recyclerView;
    List<String> list;
    AVLoadingIndicatorView avdProgress;
    private ListAdapter mAdapter;
    ArrayList<Video> videoList;
    /**
     * Reassigned to each parsed video's own list while the log summary is built; nothing else
     * reads it.
     */
    ArrayList<Link> links = new ArrayList<>();
    /**
     * Category id from the "id" argument; onCreate needs getArguments() to be non-null, and
     * MainActivity sets a Bundle on every fragment it creates.
     */
    int id;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        id = getArguments().getInt("id");
        Log.i("id::", "" + id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment, container, false);
        recyclerView = view.findViewById(R.id.fragment_list_rv);
        avdProgress = view.findViewById(R.id.avd_Progress);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setHasFixedSize(true);

        String[] listItems = mItemData.split(" ");
        list = new ArrayList<>();
        Collections.addAll(list, listItems);

        // The request starts on every onCreateView, after the views that onPreExecute and
        // onPostExecute use have been found.
        new parseVideo().execute();

        return view;
    }

    public class parseVideo extends AsyncTask<String, String, String> {
        // The category id is appended to WS_URL2 as is: with id 7, the request goes to that
        // address followed by "7". Resolved when the task is constructed, while attached.
        String urlVideo = getResources().getString(R.string.WS_URL2) + id;
        String response = null;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            avdProgress.show();
        }

        @Override
        protected String doInBackground(String... params) {
            XmlRequest xmlRequest = new XmlRequest();
            response = xmlRequest.XMLUrlHttpRequest(urlVideo);
            String parsedData = "";
            try {
                Log.w("AndroidParseXMLActivity", "Start");
                SAXParserFactory spf = SAXParserFactory.newInstance();
                SAXParser sp = spf.newSAXParser();
                XMLReader xr = sp.getXMLReader();
                try {
                    xr.setFeature("http://xml.org/sax/features/external-general-entities", false);
                    xr.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
                } catch (Exception ignored) {
                    // parser does not support turning off external entities
                }
                VideoHandler XMLHandler = new VideoHandler();
                xr.setContentHandler(XMLHandler);

                InputSource inStream = new InputSource();
                inStream.setCharacterStream(new StringReader(response));
                xr.parse(inStream);

                Log.w("response", response);
                // videoList is assigned only after a successful parse. On failure it keeps its
                // previous value, null for a new fragment, and the adapter then shows no rows.
                videoList = XMLHandler.getVideoList();
                // The summary text serves only as this method's return value; onPostExecute does
                // not use it.
                for (int i = 0; i < videoList.size(); i++) {
                    Video video = videoList.get(i);
                    parsedData += "Category " + (i + 1) + "Detail-----&gt;\n";
                    parsedData += video.getID() + "\n";
                    parsedData += video.getTITLE() + "\n";
                    parsedData += video.getCatName() + "\n";
                    parsedData += video.getCatID() + "\n";
                    parsedData += video.getDescription() + "\n";
                    parsedData += video.getThumbnail() + "\n";
                    parsedData += video.getVastURL() + "\n";
                    parsedData += video.getVideoLink() + "\n";
                    parsedData += video.getFullURL() + "\n";
                    parsedData += video.getShareURL() + "\n";
                    parsedData += video.getDuration() + "\n";
                    parsedData += video.getResolution() + "\n";
                    parsedData += video.getTags().getID() + "\n";

                    links = video.getLinks();
                    for (int y = 0; y < links.size(); y++) {
                        Link link = links.get(y);
                        String lnk = link.getUrl() + "\n" + link.getFormat() + "\n" + link.getQuality() + "\n";
                        parsedData += lnk + "\n";
                    }
                    parsedData += video.getLinks().size() + "\n";
                }

            } catch (Exception e) {
                Log.w("AndroidParseXMLActivity", e);
            }
            return parsedData;
        }

        @Override
        protected void onPostExecute(String ab) {
            avdProgress.hide();
            // getActivity() supplies the context for font assets, Picasso and starting
            // DetailActivity; a new adapter is built each time a fetch completes.
            mAdapter = new ListAdapter(list, videoList, getActivity());
            recyclerView.setAdapter(mAdapter);
        }
    }
}
