/*
 * Full-screen project search. onCreate picks an RTL or LTR layout, binds views and wires the back
 * button, the dimmed background and the text watcher. onResume opens a Realm and builds a fresh
 * presenter each time, handing it to the adapter. Each text change calls presenter.filter, which
 * answers through setList. openProject hands a ProjectShowFragment to MainActivity and finishes
 * this activity.
 */
package com.dordalia.app.activities.search_projectlist;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dordalia.app.R;
import com.dordalia.app.activities.main.MainActivity;
import com.dordalia.app.adapters.projectlist_adapter.ProjectlistAdapter;
import com.dordalia.app.fragments.project_show.ProjectShowFragment;
import com.dordalia.app.models.realm_objects.projectlist_get.ProjectlistDataEach;

import io.realm.Realm;

import java.util.List;

public class SearchProjectlist extends AppCompatActivity implements
        View.OnClickListener, ISearchProjectlist.IView, TextWatcher{

    static String TAG = "SearchProjectlist";

    @BindView(R.id.back)
    ImageButton back;

    @BindView(R.id.search_filter)
    EditText search_filter; // search input text
    @BindView(R.id.projectlist_rv)
    RecyclerView projectlist_rv; //project list view

    @BindView(R.id.background_rv)
    FrameLayout background_rv;


    SearchProjectlistPresenter presenter;
    ProjectlistAdapter projectlist_adp;
    Realm realm;



    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView( MainActivity.isRTL()? R.layout.activity_search_projectlist_rtl
                : R.layout.activity_search_projectlist_ltr );
        ButterKnife.bind(this); //bind layout views

        projectlist_rv.setLayoutManager(new LinearLayoutManager(_getContext()));
        // presenter is still null here because it is only created in onResume. The adapter gets it
        // later through search_presenter.
        projectlist_adp = new ProjectlistAdapter(_getContext(), presenter,
                null);
        projectlist_rv.setAdapter(projectlist_adp);

        // Results stay hidden until the first non-empty query returns a list.
        projectlist_rv.setVisibility(View.GONE);

        back.setOnClickListener(this);
        background_rv.setOnClickListener(this);

        search_filter.addTextChangedListener(this);

    }

    @Override
    public void onPause() {
        super.onPause();
        // presenter is null if the activity pauses before its first onResume.
        if(presenter!=null)
            presenter.onDestory();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes the Realm opened in onResume. This assumes onResume ran at least once, since
        // realm is null otherwise.
        realm.close();
    }

    @Override
    public void onResume() {
        super.onResume();
        // A new Realm and presenter are made on every resume, so the adapter's presenter is
        // replaced each time.
        realm = Realm.getDefaultInstance();
        presenter = new SearchProjectlistPresenter(this, realm);
        projectlist_adp.search_presenter = presenter;
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(0,0);

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                onBackPressed();
            break;
            case R.id.background_rv:
                onBackPressed();
            break;
        }
    }

    @Override
    public void setList(List<ProjectlistDataEach> list) {
        // A null result hides the list and dims the background to 0.8 alpha. A non-null list, even
        // an empty one, shows the list at full opacity.
        if(list!=null) {
            projectlist_adp.data = list;
            projectlist_adp.notifyDataSetChanged();
            projectlist_rv.setVisibility(View.VISIBLE);
            background_rv.setAlpha(1);
        }else{
            projectlist_rv.setVisibility(View.GONE);
            background_rv.setAlpha(0.8f);
        }
    }

    @Override
    public void openProject(String id , String title) {

        if(this._getActivity()!=null) {
            ProjectShowFragment projectShowfragment =
                    new ProjectShowFragment();
            Bundle data = new Bundle();
            data.putString(ProjectShowFragment.ID_KEY, id);
            data.putString(ProjectShowFragment.TITLE_KEY, title);
            projectShowfragment.setArguments(data);
            // The fragment is shown by MainActivity, and this activity finishes so that
            // MainActivity becomes visible again.
            MainActivity.setChildFragmentIn(projectShowfragment,title);

            finish();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if(presenter!=null) {
            // Clearing the text does not query. It restores the hidden, dimmed state instead.
            if (! s.toString().equals("")) {
                presenter.filter(s.toString());
            }else{
                projectlist_rv.setVisibility(View.GONE);
                background_rv.setAlpha(0.8f);
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }



    @Override
    public Activity _getActivity() {
        return this;
    }

    @Override
    public Context _getContext() {
        return this;
    }
}
