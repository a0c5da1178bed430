/*
 * Inflates the layout whose resource id is given in the "res_id" argument and shows the
 * "html_content" argument, parsed with Html.fromHtml, in its info_tv_content TextView.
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

public class InfoFragment extends Fragment
{
	View v;
	App get_app()
	{
		return App.getApp(getActivity());
    }
	String get_arg_html_content()
	{
		return getArguments().getString("html_content");
	}
	
	TextView get_tv_content()
	{
		return (TextView)v.findViewById(R.id.info_tv_content);
	}	
	@Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
        final Bundle savedInstanceState) 
	{		
		try
		{
			// The layout is chosen at run time, so any res_id passed must contain info_tv_content;
			// otherwise the next line fails and the exception goes to App.e.
			v = inflater.inflate(getArguments().getInt("res_id"), container, false);
			get_tv_content().setText(Html.fromHtml(get_arg_html_content()));
		}	
		catch (Exception e)
		{
			get_app().e(e);	
		}
		return v;
	}	
	public static InfoFragment newInstance(int res_id,String html_content) 
	{
		InfoFragment f = new InfoFragment();
		Bundle args = new Bundle();
		args.putInt("res_id",res_id);		
		args.putString("html_content",html_content);		
		f.setArguments(args);
		return f;
	}	
}
