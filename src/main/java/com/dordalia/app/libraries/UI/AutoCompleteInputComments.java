/*
 * Comment input that suggests users after an @ and tasks after #{, based on the word at the edited
 * position. Every constructor installs a text watcher. On each change it scans the whole text and
 * keeps only the mention whose last character was just typed or exposed by a deletion. It then
 * filters the lists by prefix and swaps the dropdown adapter. setUserData must run before an @ is
 * typed, because the user list and the session are read unchecked.
 */
package com.dordalia.app.libraries.UI;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Log;

import com.dordalia.app.adapters.comments_autocomplete_adapter.AutocompleteCustomArrayAdapter;
import com.dordalia.app.models.realm_objects.global.Users;
import com.dordalia.app.models.realm_objects.task_get.ProjectSheetTaskListSectionTasks;
import com.dordalia.app.models.shared_preference.Session;
import com.dordalia.app.models.shared_preference.SessionHelper;

import io.realm.RealmList;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AutoCompleteInputComments extends CustomAutoCompleteView {

	private int started;
	Session session;
	AutoCompleteInputComments _this;
	AutocompleteCustomArrayAdapter users_adapter;

	List<ProjectSheetTaskListSectionTasks> tasks;
	List<Users> users;
	private List<Users> filter_users = new ArrayList<>();
	private List<ProjectSheetTaskListSectionTasks> filter_tasks = new ArrayList<>();

	public AutoCompleteInputComments(Context context) {
		super(context);
		watcher();
	}

	public AutoCompleteInputComments(Context context, AttributeSet attrs) {
		super(context, attrs);
		watcher();
	}

	public AutoCompleteInputComments(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		watcher();
	}

	public int getStarted() {
		return started;
	}

	private void watcher() {
		_this = this;
		addTextChangedListener(new textWatcher(getContext()));
	}

	public void setUserData(List<Users> users){
		this.users = users;
		session = SessionHelper.getInstance(getContext());
	}

	public void setTaskData(RealmList<ProjectSheetTaskListSectionTasks> tasks){
		this.tasks = tasks;
		session = SessionHelper.getInstance(getContext());
	}

	public class textWatcher implements TextWatcher {

		public static final String TAG = "textWatcher_ADP";
		Context context;

		public textWatcher(Context cont) {
			context = cont;
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			// Each pattern tries three forms: the word up to the next space, the same word with a
			// leading space, or the rest of the text when no space follows.
			Pattern atPattern = Pattern.compile("@(.*?) | @(.*?) |@(.*)");
			Pattern hashPattern = Pattern.compile("#[{](.*?)[}] | #[{](.*?)[}] |#[{](.*)");
			Matcher match_at = atPattern.matcher(s);
			Matcher match_hash = hashPattern.matcher(s);
			filter_users.clear();
			// Position of the character the edit ended on. Typing o into "hi @j" gives start 5 and
			// before 0, so 5. Deleting n from "hi @jon" gives start 6 and before 1, also 5.
			int last_point = start - before;
			while (match_at.find()) {
				String res = match_at.group();
				String last_char = res.substring(res.length() - 1, res.length());
				String first_char = res.substring(0, 1);
				int end = match_at.end();
				// A trailing space is not part of the word, so the end is moved back onto the
				// word's last character.
				if (last_char.equals(" "))
					end = end - 1;
				// Only the mention ending at the edited position is used. For "hi @jo" the match
				// ends at 6, so end - 1 equals 5.
				if ((end - 1) == last_point) {
					started = last_point;
					Log.d("eachtask", " started " + start + " " + started);
					res = res.replace("@", "");
					res = res.replace(" ", "");
					// A user matches when the typed word is non-empty and is a prefix of the name
					// or username, ignoring case; the signed-in user is always excluded.
					for (Users user : users) {
						if (!(res.equals("")) && (
								(user.getName() != null && user.getName().toLowerCase().startsWith(res.toLowerCase())) ||
										user.getUsername().toLowerCase().startsWith(res.toLowerCase()))
								&& !user.getUsername().equals(session.getUsername())) {
							filter_users.add(user);
						}
					}
				}
			}
			// When there are matches, a new adapter shows them; otherwise any existing adapter,
			// which must be an AutocompleteCustomArrayAdapter, is emptied.
			if (filter_users != null && filter_users.size() > 0) {
				users_adapter = new AutocompleteCustomArrayAdapter(getContext(), filter_users);
				setAdapter(users_adapter);
				users_adapter.notifyDataSetChanged();
			} else {
				if (getAdapter() != null) {
					AutocompleteCustomArrayAdapter users_adapter1 = (AutocompleteCustomArrayAdapter) getAdapter();
					users_adapter1.data.clear();
					users_adapter1.notifyDataSetChanged();
				}
			}
			while (match_hash.find()) {
				String res = match_hash.group();
				String last_char = res.substring(res.length() - 1, res.length());
				int end = match_hash.end();
				if (last_char.equals(" "))
					end = end - 1;
				if ((end - 1) == last_point) {
					started = last_point;
					Log.d("eachtask", " started " + start + " " + started);
					// Strips the #{ and } markers and the spaces, so "#{ta" leaves the prefix "ta"
					// for title matching.
					res = res.replace("#{", "").replace("}", "").replace(" ", "");
					filter_tasks.clear();

					if (tasks != null) {
						for (ProjectSheetTaskListSectionTasks project_task : tasks) {
							if (!(res.equals(""))) {
								if (project_task.getTitle() != null && project_task.getTitle().toLowerCase().startsWith(res.toLowerCase())) {
									filter_tasks.add(project_task);
								}
							}
						}
					}
				}
				// After each task match, the adapter is removed while the filtered task list is
				// empty.
				if (!(filter_tasks != null && filter_tasks.size() > 0)) {
					setAdapter(null);
				}
			}
		}

		@Override
		public void afterTextChanged(Editable s) {
		}
	}
}
