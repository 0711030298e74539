package com.mobile.wo;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mobile.wo.database.MeterReaderDatabase;
import com.mobile.wo.database.Project2;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the reports returned by findByPending(true) in a vertical list.
 */
public class ReportListFragment extends Fragment {


    private RecyclerView recyclerView;
    private RecyclerView.LayoutManager layoutManager;
    private ReportListAdapter adapter;
    public List<Project2> reports = new ArrayList<>();

    List<Project2> reportsFromDb = new ArrayList<>();
    /**
     * Stays -1 until onViewCreated has run the query.
     */
    Integer reportCount = -1;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //the fragment inflates the xml layout that can be used to construct the appopriate view
        return inflater.inflate(R.layout.fragment_reportlist, container, false);
    }//on create view

    //now we need to wire our recycler view, adapter and data using onviewcreated
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        //we now access the database
        MeterReaderDatabase mrd = MeterReaderDatabase.getInstance(getContext());
        reportsFromDb = mrd.getReportDao().findByPending(true);
        reportCount = reportsFromDb.size();


        // Copies the rows into reports, which the adapter below keeps by reference. With no rows
        // the list stays empty and an empty list is shown.
        reports.clear();
        if (reportCount > 0){

            for (int i = 0; i < reportCount; i++){

                reports.add(reportsFromDb.get(i));

            }

        }
        //references to the recyclerview object and setting the
        //responsibilities of the layout manager by implementing the
        // recyclerview.layoutmanager so we set our adpater to it
        recyclerView = view.findViewById(R.id.recyclerview_reportlist);
        layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);

        //we now set the adapter to update the look, then we set the adpater to
        //our recycler view
        adapter = new ReportListAdapter(reports);
        recyclerView.setAdapter(adapter);

    }//on view created



}
