/*
 * Adds a new Word to a named Wordset or edits one, using four EditText fields: English, Russian,
 * English transcription and Russian transcription. Each field is bound to its own
 * EnTranscriptionKeyboard, and all four share one keyboard view. newInstance stores the wordset
 * name, the mode ("add" or "edit") and the word to look up. onCreateView loads the wordset from
 * the app, creates or finds mWord, fills the fields and builds the keyboards. onClick on apply
 * copies the fields into mWord, validates them, adds the word in add mode and writes the wordset
 * back to the app. Both apply and cancel then notify the host.
 */
package ru.dalvilix.enwords.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import ru.dalvilix.enwords.App;
import ru.dalvilix.enwords.R;
import ru.dalvilix.enwords.model.Word;
import ru.dalvilix.enwords.model.Wordset;
import ru.dalvilix.enwords.util.EnTranscriptionKeyboard;

public class EditWordFragment extends Fragment implements android.view.View.OnClickListener
{
	View v;
	/**
	 * Loaded in onCreateView from the app's wordsets by name, and passed back to setWordset under
	 * the same name when apply succeeds.
	 */
	Wordset mWordset;
	/**
	 * A new empty Word in add mode, or the result of the wordset lookup in edit mode.
	 */
	Word mWord;
	/**
	 * The four keyboards all target R.id.ew_keyboardview, each registered to a different field.
	 */
	EnTranscriptionKeyboard mEnKeyboard;
	EnTranscriptionKeyboard mRuKeyboard;
	EnTranscriptionKeyboard mRuKeyboardTr;
	EnTranscriptionKeyboard mEnTrKeyboard;
	IEditWordFragmentListener mListener;
	public EditWordFragment()
	{		
	}
	public static EditWordFragment newInstance(String wordset_name,String word_edit_mode, String word_en_name)
	{
	    EditWordFragment f = new EditWordFragment();	    
	    Bundle args = new Bundle();
	    args.putString("wordset_name",wordset_name);
	    args.putString("word_edit_mode",word_edit_mode);
	    args.putString("word_en_name",word_en_name);
	    f.setArguments(args);
	    return f;
	}
	@Override
	public void onAttach (Activity activity)
	{
	    super.onAttach(activity);
	    try 
	    {
	        mListener = (IEditWordFragmentListener) activity;
	    } 
	    catch (ClassCastException e) 
	    {	    	
	    	App.getApp(getActivity()).e(e, activity.toString() + " must implement IEditWordFragmentListener");    
	    }	    
	}
	@Override
	public void onDetach()
	{
		super.onDetach();
		try
		{
			mListener = null;
			// The else-if chain hides only the first keyboard reported visible, checked in this
			// order. Any exception, such as a keyboard field still null because onCreateView
			// stopped before creating it, is ignored.
			if( mEnTrKeyboard.isCustomKeyboardVisible())
				mEnTrKeyboard.hideCustomKeyboard();
			else if( mEnKeyboard.isCustomKeyboardVisible())
				mEnKeyboard.hideCustomKeyboard();
			else if( mRuKeyboard.isCustomKeyboardVisible())
				mRuKeyboard.hideCustomKeyboard();
			else if( mRuKeyboardTr.isCustomKeyboardVisible())
				mRuKeyboardTr.hideCustomKeyboard();
		}
		catch (Exception e)
		{			
		}	    
	}
	public App get_app()
	{
		return App.getApp(getActivity());
	}
	public EditText get_et_ru()
	{
		return (EditText)v.findViewById(R.id.ew_et_russian_word);
    }
	public EditText get_et_en()
	{
		return (EditText)v.findViewById(R.id.ew_et_english_word);
    }
	public EditText get_et_et()
	{
		return (EditText)v.findViewById(R.id.ew_et_en_transcription);
    }
	public EditText get_et_rt()
	{
		return (EditText)v.findViewById(R.id.ew_et_ru_transcription);
    }
	public Button get_bn_apply()
	{
		return (Button)v.findViewById(R.id.ew_bn_apply);
    }
	public Button get_bn_cancel()
	{
		return (Button)v.findViewById(R.id.ew_bn_cancel);
    }
	public String get_wordset_name()
	{
		return getArguments().getString("wordset_name");
    }
	public String get_word_edit_mode()
	{
		return getArguments().getString("word_edit_mode");
    }
	public String get_word_en_name()
	{
		return getArguments().getString("word_en_name");
    }
	@Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,final Bundle savedInstanceState)
	{		
		try
		{
			Log.d("vsf", this.toString()+".onCreateView()");
			v = inflater.inflate(R.layout.fragment_edit_word, container, false);
			get_bn_apply().setOnClickListener(this);
			get_bn_cancel().setOnClickListener(this);            
			get_app().getFonts().setTypefaceProstoRu(get_et_ru());
			get_app().getFonts().setTypefacePhontm(get_et_et());
			get_app().getFonts().setTypefaceProstoRu(get_et_rt());
			get_app().getFonts().setTypefaceProstoEn(get_et_en());
			
			mWordset = get_app().getWordsets().getWordset(get_wordset_name());
			
			if( get_word_edit_mode().equals("add"))
			{
				mWord = new Word();
				// Fields start as empty strings, not null, so setText below and the later
				// emptiness checks see "".
				mWord.en = "";
				mWord.ru = "";
				mWord.enTranscription = "";
				mWord.ruTranscription = "";
			}
			else if( get_word_edit_mode().equals("edit"))
			{
				// Looks up by English word first and, when that finds nothing, retries the same
				// argument as a Russian word, so word_en_name may hold either.
				mWord = mWordset.findByEnWord(get_word_en_name());
				if( mWord == null)
				{
					mWord = mWordset.findByRuWord(get_word_en_name());
				};
			};
			get_et_en().setText(mWord.en);
			get_et_ru().setText(mWord.ru);
			get_et_et().setText(mWord.enTranscription);
			get_et_rt().setText(mWord.ruTranscription);
			
			// The English and Russian keyboards get a null second layout; the English
			// transcription keyboard gets a consonant layout and a vowel layout.
			mEnKeyboard = new EnTranscriptionKeyboard(getActivity(),v,R.id.ew_keyboardview,R.xml.keyboard_en_letters_small,null);
			mRuKeyboard = new EnTranscriptionKeyboard(getActivity(),v,R.id.ew_keyboardview,R.xml.keyboard_ru_letters_small_next,null);
			mRuKeyboardTr = new EnTranscriptionKeyboard(getActivity(),v,R.id.ew_keyboardview,R.xml.keyboard_ru_letters_small_prev,null);
			mEnTrKeyboard = new EnTranscriptionKeyboard(getActivity(),v,R.id.ew_keyboardview,R.xml.keyboard_en_transcription_consonant, R.xml.keyboard_en_transcription_vowel);
			mEnKeyboard.registerEditText(R.id.ew_et_english_word);
			mRuKeyboard.registerEditText(R.id.ew_et_russian_word);
			mEnTrKeyboard.registerEditText(R.id.ew_et_en_transcription);
			mRuKeyboardTr.registerEditText(R.id.ew_et_ru_transcription);
			((EditText)v.findViewById(R.id.ew_et_english_word)).requestFocus();
		}	
		catch (Exception e)
		{
			App.getApp(getActivity()).e(e);
		}
		return v;
	}
	private boolean checkControlValues()
	{
		try
		{
			// Both the English and Russian words must be non-empty. Each failed check shows a
			// message and returns false, so onClick stops before saving.
			if( mWord.en == null || mWord.en.equals(""))
			{
				get_app().getMsgBox().show_msgbox_ok_no(getString(R.string.fill_english_word_field),null,null);
				return false;
			};
			if( mWord.ru == null || mWord.ru.equals(""))
			{
				get_app().getMsgBox().show_msgbox_ok_no(getString(R.string.fill_russian_word_field),null,null);
				return false;
			};
			if( get_word_edit_mode().equals("add"))
			{
				// In add mode any existing entry with the same English or Russian word rejects the
				// input.
				Word en_word = mWordset.findByEnWord(mWord.en);
				if( en_word != null)
				{
					get_app().getMsgBox().show_msgbox_ok_no(getString(R.string.word_set_already_contains_this_english_word),null,null);
					return false;
				}
				Word ru_word = mWordset.findByRuWord(mWord.ru); 
				if( ru_word != null)
				{
					get_app().getMsgBox().show_msgbox_ok_no(getString(R.string.word_set_already_contains_this_russian_word),null,null);
					return false;
				}			
			}
			else if( get_word_edit_mode().equals("edit"))
			{
				// In edit mode a count of 1 passes, so a single match (such as the entry being
				// edited) is allowed; only 2 or more rejects.
				if( mWordset.countByEnWord(mWord.en) > 1)
				{
					get_app().getMsgBox().show_msgbox_ok_no(getString(R.string.word_set_already_contains_this_english_word),null,null);
					return false;
				}			
				if( mWordset.countByRuWord(mWord.ru) > 1)
				{
					get_app().getMsgBox().show_msgbox_ok_no(getString(R.string.word_set_already_contains_this_russian_word),null,null);
					return false;
				}			
			}
			return true;
		}
		catch (Exception e)
		{
			get_app().e(e);
		}	
		return true;
	}
	@Override
	public void onClick(View v) 
	{
		try
		{
			if( v.equals(get_bn_apply()))
			{
				// Field values are copied into mWord before validation, because checkControlValues
				// reads mWord rather than the views.
				mWord.en = get_et_en().getText().toString();
				mWord.ru = get_et_ru().getText().toString();
				mWord.enTranscription = get_et_et().getText().toString();
				mWord.ruTranscription = get_et_rt().getText().toString();					
				// On failed validation this returns before the host is notified, so the fragment
				// stays open for correction.
				if( !checkControlValues())
					return;
				if( get_word_edit_mode().equals("add"))
					mWordset.addWordUnique(mWord);
				get_app().getWordsets().setWordset(get_wordset_name(), mWordset);
			}
			else if( v.equals(get_bn_cancel()))
			{	
			}
			// Reached after a successful apply and on cancel; with the empty cancel branch, the
			// host is told to finish either way.
			mListener.on_ew_finish_fragment(get_wordset_name());
		}	
		catch(Exception e)
		{
			get_app().e(e);
		}		
	}
    public interface IEditWordFragmentListener 
    {		
        void on_ew_finish_fragment(String wordset_name);
    }
}
