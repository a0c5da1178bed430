/*
 * Displays an HTML string, passed in through newInstance, as formatted text in a single text view.
 */
package ru.dalvilix.enwords.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import ru.dalvilix.enwords.App;
import ru.dalvilix.enwords.R;

public class StatusBarFragment extends Fragment {

    View v;

    App get_app() {return App.getApp(getActivity());}
    String get_arg_html_content() {
        return getArguments().getString("html_content");
    }

    TextView get_tv_content() { return (TextView)v.findViewById(R.id.sb_tv_content); }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        try {
            v = inflater.inflate(R.layout.fragment_status_bar, container, false);
            String html_content = get_arg_html_content();
            // A null or empty argument leaves the text view with whatever the layout defines.
            if (html_content != null && !html_content.equals("")) {
                get_tv_content().setText(Html.fromHtml(get_arg_html_content()));
            }
        }
        catch(Exception e) {
            get_app().e(e);
        }
        return v;
    }

    /**
     * Stores the HTML under the "html_content" key that get_arg_html_content() reads back.
     */
    public static StatusBarFragment newInstance(String html_content) {
        StatusBarFragment f = new StatusBarFragment();

        Bundle args = new Bundle();
        args.putString("html_content", html_content);
        f.setArguments(args);

        return f;
    }


}
