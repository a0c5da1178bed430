/*
 * Shows an EditText prefilled with the "edit_text" argument, with an EnTranscriptionKeyboard, and
 * reports the result to the host activity. newInstance stores the starting text. onAttach takes
 * the activity as the listener. onCreateView inflates the layout, wires both buttons, fills the
 * field and builds the keyboard through fillKeyMap. onClick sends either the starting and edited
 * text (apply) or only the starting text (cancel) to the listener, and onDetach drops the listener
 * and hides the keyboard.
 */
package ru.dalvilix.enwords.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import ru.dalvilix.enwords.App;
import ru.dalvilix.enwords.R;
import ru.dalvilix.enwords.util.EnTranscriptionKeyboard;

public class EditTextKbFragment extends Fragment implements android.view.View.OnClickListener
{
	IEditTextKbFragmentListener mListener;
	EnTranscriptionKeyboard mKb;
	/**
	 * Root view assigned in onCreateView; the get_bn_ and get_et lookups search it, so they work
	 * only after inflation.
	 */
	View v;
	App get_app()
	{
		return App.getApp(getActivity());
    }
	String get_arg_edit_text()
	{
		// Always the text given to newInstance, never the edited text, which is why onClick passes
		// it as initial_text.
		return getArguments().getString("edit_text");
	}
	Button get_bn_apply()
	{
		return (Button)v.findViewById(R.id.etk_bn_apply);
	}	
	Button get_bn_cancel()
	{
		return (Button)v.findViewById(R.id.etk_bn_cancel);
	}	
	EditText get_et()
	{
		return (EditText)v.findViewById(R.id.etk_et);
	}	
	public interface IEditTextKbFragmentListener 
	{		
		/**
		 * initial_text receives the text the fragment was opened with, and edit_text receives the
		 * text as edited.
		 */
		void on_etk_bn_apply(String initial_text,String edit_text);
		void on_etk_bn_cancel(String initial_text);		
	}	
	@Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
        final Bundle savedInstanceState) 
	{		
		// Any setup failure is handed to App.e and v is still returned, possibly with some steps
		// skipped.
		try
		{
			v = inflater.inflate(R.layout.fragment_edit_text_kb, container, false);			
			get_bn_apply().setOnClickListener(this);
			get_bn_cancel().setOnClickListener(this);
			get_et().setText(get_arg_edit_text());
			// Must follow inflate, because the keyboard is built over v and registered to the
			// etk_et field inside it.
			fillKeyMap(v);
			get_et().requestFocus();
		}	
		catch (Exception e)
		{
			get_app().e(e);	
		}
		return v;
	}	
	public static EditTextKbFragment newInstance(String edit_text) 
	{
		EditTextKbFragment f = new EditTextKbFragment();
		Bundle args = new Bundle();
		args.putString("edit_text",edit_text);		
		f.setArguments(args);
		return f;
	}
	@Override
	public void onDetach() 
	{
		super.onDetach();	
		// Cleared first so no callback reaches the activity after detach.
		mListener = null;
		// mKb is assigned only in fillKeyMap, so this relies on onCreateView having reached that
		// step.
		if( mKb.isCustomKeyboardVisible())
			mKb.hideCustomKeyboard();
	}
	@Override
	public void onAttach (Activity activity)
	{
	    super.onAttach(activity);
	    try 
	    {
	        // If the cast fails, the error goes to App.e and mListener stays null, so onClick then
	        // ignores every click.
	        mListener = (IEditTextKbFragmentListener) activity;
	    } 
	    catch (ClassCastException e) 
	    {	    	
	    	App.getApp(getActivity()).e(e, activity.toString() + " must implement IEditTextKbFragmentListener");
	    }	    
	}
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
	    super.onCreate(savedInstanceState);	
	}
	public void fillKeyMap(View v)
	{
		// Builds the keyboard over the etk_keyboardview view in v with two keyboard layout
		// resources, then binds it to the etk_et field.
		mKb = new EnTranscriptionKeyboard(getActivity(),v,R.id.etk_keyboardview,R.xml.keyboard_ru_letters_small_shift, R.xml.keyboard_en_letters_small_shift);
		mKb.registerEditText(R.id.etk_et);
		// Replaces whatever map the keyboard held with a fresh one; each put below stores a string
		// under an int key, and all keys here are distinct, so none overwrites another.
		mKb.mEnRuCodes = new SparseArray<String> ();
		mKb.mEnRuCodes.put(97, "ф");//a
		mKb.mEnRuCodes.put(98, "и");//b
		mKb.mEnRuCodes.put(99, "с");//c
		mKb.mEnRuCodes.put(100, "в");//d
		mKb.mEnRuCodes.put(101, "у");//e
		mKb.mEnRuCodes.put(102, "а");//f
		mKb.mEnRuCodes.put(103, "п");//g
		mKb.mEnRuCodes.put(104, "р");//h
		mKb.mEnRuCodes.put(105, "ш");//i
		mKb.mEnRuCodes.put(106, "о");//j
		mKb.mEnRuCodes.put(107, "л");//k
		mKb.mEnRuCodes.put(108, "д");//l
		mKb.mEnRuCodes.put(109, "ь");//m
		mKb.mEnRuCodes.put(110, "т");//n
		mKb.mEnRuCodes.put(111, "щ");//o
		mKb.mEnRuCodes.put(112, "з");//p
		mKb.mEnRuCodes.put(113, "й");//q
		mKb.mEnRuCodes.put(114, "к");//r
		mKb.mEnRuCodes.put(115, "ы");//s
		mKb.mEnRuCodes.put(116, "е");//t
		mKb.mEnRuCodes.put(117, "г");//u
		mKb.mEnRuCodes.put(118, "м");//v
		mKb.mEnRuCodes.put(119, "ц");//w
		mKb.mEnRuCodes.put(120, "ч");//x
		mKb.mEnRuCodes.put(121, "н");//y
		mKb.mEnRuCodes.put(122, "я");//z
		mKb.mEnRuCodes.put(91, "х");//[
		mKb.mEnRuCodes.put(93, "ъ");//]
		mKb.mEnRuCodes.put(59, "ж");//;
		mKb.mEnRuCodes.put(39, "э");//'
		mKb.mEnRuCodes.put(44, "б");//,
		mKb.mEnRuCodes.put(46, "ю");//.		
		mKb.mEnRuCodes.put(35, "ё");//#		
		mKb.mEnRuCodes.put(32, " ");//SPACE
	}
	@Override
	public void onClick(View v) 
	{
		try
		{
			// With no listener, clicks do nothing.
			if( mListener != null)
			{
				// The clicked view is compared with fresh lookups of both buttons; a click from
				// any other view matches neither branch.
				if( v.equals(get_bn_apply()))
					mListener.on_etk_bn_apply(get_arg_edit_text(),get_et().getText().toString());
				else if( v.equals(get_bn_cancel()))
					mListener.on_etk_bn_cancel(get_arg_edit_text());
			};
		}	
		catch (Exception e)
		{
			App.getApp(getActivity()).e(e);
		}
	}
}
