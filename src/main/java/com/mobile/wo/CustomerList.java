/*
 * Shows the current project's customers from the local database in a searchable list, with buttons
 * leading to filtering, the map, adding a customer and each customer's overview. The project id,
 * name and stored region selection come from the MMR_SP preferences. Intent extras from the filter
 * screen switch the list source from loadCustomers to filterCustomers. Both loaders append into
 * shared list fields, so onResume clears and recreates those lists before refreshAdapter rebuilds
 * the adapter. Regions of the stored selection are marked as downloaded once any customer is
 * stored.
 */
package com.mobile.wo;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mobile.wo.database.MeterReaderDatabase;
import com.mobile.wo.database.Customer;
import com.mobile.wo.database.Region;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class CustomerList extends AppCompatActivity {
    private Integer selectedCustomerId;
    Toolbar toolbar;
    Integer defaultProjectId = -1;
    String defaultProjectName = "";
    String defaultSelectedRegions = "";
    Integer projectId = -1;
    String projectName = "";
    /**
     * JSON array of region ids read from preferences, such as "[3,7]"; an empty string means no
     * selection was stored.
     */
    String selectedRegionsJson = "";
    ArrayList<Integer> selectedRegionIds = new ArrayList<>();
    /**
     * True when a stored region selection exists; loadCustomers then reads only those regions.
     */
    Boolean regionsFiltered = false;
    List<Customer> customerList = new ArrayList<>();
    List<Customer> filteredCustomers = new ArrayList<>();
    /**
     * Holds the last DAO result; it is null until a loader runs.
     */
    List<Customer> loadedCustomers;
    /**
     * Set whenever the intent carries extras, which switches the adapter source to
     * filterCustomers.
     */
    Boolean hasFilterExtras = false;
    Boolean filterVisited = false;
    Boolean filterNotVisited = false;
    Boolean filterAll = false;
    /**
     * Region ids chosen in the filter screen; an empty list means no region filter.
     */
    ArrayList<Integer> filteredRegionIds = new ArrayList<>();
    ListView listView;
    BottomNavigationView bottomNav;
    SearchView searchBar;
    ImageView filterButton, mapButton;
    CustomerListAdapter customerAdapter;
    FloatingActionButton addCustomerButton;

    /**
     * Home, upload and network items open their screens. Any other id, including this screen's own
     * item, falls to the default branch and starts nothing, so selecting it in code does not
     * relaunch this list.
     */
    private BottomNavigationView.OnNavigationItemSelectedListener navigationListener = new BottomNavigationView.OnNavigationItemSelectedListener() {
        @Override
        public boolean onNavigationItemSelected(MenuItem menuItem) {
            Intent intent;
            switch (menuItem.getItemId()) {
                case R.id.navigation_home:
                    intent = new Intent(CustomerList.this, Home.class);
                    break;
                case R.id.navigation_upload:
                    intent = new Intent(CustomerList.this, UploadQueue.class);
                    break;
                case R.id.navigation_network:
                    intent = new Intent(CustomerList.this, Network.class);
                    break;
                default:
                    return true;
            }
            startActivity(intent);
            return true;
        }
    };
    /**
     * Takes the first matching branch, so with regions set the all flag wins, and without regions
     * visited beats not visited, which beats all. Results are appended to the filteredCustomers
     * field, so it must be emptied first to avoid duplicates. With no flag set nothing is added.
     * Example: regions [3, 7] with visited true gives region 3's visited customers followed by
     * region 7's.
     */
    private List<Customer> filterCustomers(Boolean visited, Boolean notvisited, Boolean all, ArrayList<Integer> regions){
        //Region + all: check all customer of this region
        if (regions.size() != 0 && all) {
            MeterReaderDatabase myDB = MeterReaderDatabase.getInstance(getApplication());
            //cycle all regions
            for (int i = 0; i < regions.size(); i++) {
                loadedCustomers = myDB.getCustomerDao().getCustomersByRegion(projectId,regions.get(i)); //list
                filteredCustomers.addAll(loadedCustomers); //Add to filtered list
            }
        }
        //Just visited: return customers with visited status, in project
        else if(regions.size() == 0 && visited){
            loadedCustomers = MeterReaderDatabase.getInstance(getApplication()).getCustomerDao().getCustomersByProjectAndStatus(projectId,true);
            filteredCustomers.addAll(loadedCustomers);
        }
        //Just not visited
        else if(regions.size() == 0 && notvisited){
            loadedCustomers = MeterReaderDatabase.getInstance(getApplication()).getCustomerDao().getCustomersByProjectAndStatus(projectId,false);
            filteredCustomers.addAll(loadedCustomers);
        }
        //Just all
        else if(regions.size() == 0 && all){
            //All customer for this project
            filteredCustomers.addAll(loadCustomers());
        }
        //Region + visited: customers with this region already visited
        else if(regions.size() != 0 && visited){
            MeterReaderDatabase myDB = MeterReaderDatabase.getInstance(getApplication());
            //cycle all regions
            for (int i = 0; i < regions.size(); i++) {
                loadedCustomers = myDB.getCustomerDao().getCustomersByRegionAndStatus(projectId, regions.get(i), true);
                filteredCustomers.addAll(loadedCustomers); //Add to filtered list
            }
        }
        //Region + not visited
        else if(regions.size() != 0 && notvisited){
            MeterReaderDatabase myDB = MeterReaderDatabase.getInstance(getApplication());
            //cycle all regions
            for (int i = 0; i < regions.size(); i++) {
                loadedCustomers = myDB.getCustomerDao().getCustomersByRegionAndStatus(projectId,regions.get(i),false);
                filteredCustomers.addAll(loadedCustomers); //Add to filtered list
            }
        }
        return filteredCustomers;
    }
    /**
     * Gson reads a JSON array such as "[3,7]" into [3, 7]; an empty string returns null without
     * parsing.
     */
    private ArrayList<Integer> parseRegionIds(String regions) {
        Gson gson = new Gson();
        ArrayList<Integer> regionIds = null;
        if (!Objects.equals(regions, "")) {
            Type type = new TypeToken<ArrayList<Integer>>() {
            }.getType();
            regionIds = gson.fromJson(regions, type);
        }
        return regionIds;
    }
    /**
     * Appends either all project customers or those of each selected region to customerList and
     * returns it. A database error is printed, and the rows gathered so far are returned.
     */
    private List<Customer> loadCustomers() {
        //Data extracting from customer db
        try {
            MeterReaderDatabase myDB = MeterReaderDatabase.getInstance(this);
            if (!regionsFiltered) {
                //Load all customers
                loadedCustomers = myDB.getCustomerDao().getCustomersByProjectId(projectId);
                customerList.addAll(loadedCustomers);
            } else {
                //regions exist
                for (int i = 0; i < selectedRegionIds.size(); i++) {
                    loadedCustomers = myDB.getCustomerDao().getCustomersByRegion(projectId,selectedRegionIds.get(i)); //customer list
                    customerList.addAll(loadedCustomers); //Add all customers of region to customer list
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return customerList;
    }
    /**
     * Sets the download flag on each listed region, but only when the customer table holds at
     * least one row from any project.
     */
    private void markRegionsDownloaded(List<Integer> regionIds) {
        MeterReaderDatabase myDB = MeterReaderDatabase.getInstance(getApplication());
        List<Customer> customers = myDB.getCustomerDao().getAll();
        if(customers.size() != 0){
            for(int i = 0; i < regionIds.size(); i++){
                //Get regions
                Region region = myDB.getRegionDao().findById(regionIds.get(i)); //Get region using region id
                region.setDownloadStatus(true); //Mark the region downloaded
                myDB.getRegionDao().update(region); //Commit to region item changes
            }
        }
    }
    /**
     * Makes the same source choice as onCreate; onResume calls it after the lists are emptied.
     */
    private void refreshAdapter() {
        if (!hasFilterExtras) {
            customerAdapter = new CustomerListAdapter(this, loadCustomers());
            listView.setAdapter(customerAdapter);
        } else if(hasFilterExtras) {
            customerAdapter = new CustomerListAdapter(this, filterCustomers(filterVisited,filterNotVisited,filterAll,filteredRegionIds));
            listView.setAdapter(customerAdapter);
        }
    }
    /**
     * Counts only the rows loadCustomers added, so the filter path without the all flag reports 0.
     */
    Integer getCustomerCount() {
        return customerList.size();
    }
    /**
     * Back moves the whole task to the background instead of finishing this screen.
     */
    @Override
    public void onBackPressed() {
        moveTaskToBack(true);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_list);
        toolbar = findViewById(R.id.toolbarCL);
        toolbar.setTitle(getResources().getString(R.string.title_nav_customers)); //ToolBar text from resource
        //------
        //Retrieve VALUES
        SharedPreferences readSP = getApplicationContext().getSharedPreferences("MMR_SP", Context.MODE_PRIVATE); //Shared preference file access PRIVATE
        // A missing project id falls back to -1.
        projectId = readSP.getInt("pidA", defaultProjectId);
        // The selected region JSON and the project name come from the same preferences file.
        selectedRegionsJson = readSP.getString("selectedRegions", defaultSelectedRegions);
        projectName = readSP.getString("pNameA", defaultProjectName);

        // A missing project only shows a toast; the screen still loads and queries with -1.
        if (projectId == -1) {
            //Handle not found
            Toast.makeText(getApplicationContext(), "Project id not found", Toast.LENGTH_SHORT).show();
        }
        Bundle extras = getIntent().getExtras();
        // Any extras, even ones without filter keys, switch to the filter path; absent boolean
        // keys read as false.
        if (extras != null) {
            filterVisited = extras.getBoolean("visited");
            filterNotVisited = extras.getBoolean("notvisited");
            filterAll = extras.getBoolean("all");
            filteredRegionIds = extras.getIntegerArrayList("filteredregions");
            hasFilterExtras = true;
        }
        // Stored region JSON becomes the region selection used by loadCustomers, and those regions
        // are marked downloaded. Without a stored selection the whole project is listed.
        if (!Objects.equals(selectedRegionsJson, "")) {
            regionsFiltered = true;
            selectedRegionIds = parseRegionIds(selectedRegionsJson);
            markRegionsDownloaded(selectedRegionIds);
        }
        //Find view by id
        searchBar = findViewById(R.id.searchbar);
        listView = findViewById(R.id.listview);
        listView.setClickable(true);
        // Builds the first adapter; onResume, which runs right after onCreate, clears the lists
        // and builds it again.
        if (!hasFilterExtras) {
            customerAdapter = new CustomerListAdapter(this, loadCustomers());
            listView.setAdapter(customerAdapter);
        } else if(hasFilterExtras){
            customerAdapter = new CustomerListAdapter(this, filterCustomers(filterVisited,filterNotVisited,filterAll,filteredRegionIds));
            listView.setAdapter(customerAdapter);
        }
        //filter button and transition --> opens modal
        filterButton = findViewById(R.id.filterbutton);
        filterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CustomerList.this, FilterCustomerList.class);
                // The filter screen receives the project and the stored region selection to choose
                // from.
                intent.putExtra("projectkey", projectId);
                intent.putExtra("regionsexist", regionsFiltered);
                intent.putIntegerArrayListExtra("selectedregF", selectedRegionIds);
                startActivity(intent);
            }
        });
        // Map button
        mapButton = findViewById(R.id.mapbutton);
        mapButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent mapIntent = new Intent(CustomerList.this, CustomerMapView.class); //goto map view intent class
                mapIntent.putExtra("pidmap",projectId);
                mapIntent.putExtra("pnamemap",projectName);
                //Put values based on current filters as well to show in map view of current filters
                mapIntent.putExtra("selectedregions",filteredRegionIds);
                startActivity(mapIntent); // start new intent- customer map view
            }
        });
        //Search bar Listener
        searchBar.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }
            @Override
            public boolean onQueryTextChange(String filter) {
                // Each keystroke goes to the adapter's filter; returning false leaves the
                // SearchView's default handling in place.
                customerAdapter.getFilter().filter(filter); //Do search filter here
                return false;
            }
        });
        // Runs again with the parsed selection; with no stored selection the list is empty and
        // nothing is marked.
        markRegionsDownloaded(selectedRegionIds);
        addCustomerButton = findViewById(R.id.fab_addcustomer);
        //Add Customer
        addCustomerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(CustomerList.this, AddCustomer.class);
                i.putExtra("regionsfound",regionsFiltered);
                i.putExtra("selectedregions",selectedRegionIds);
                i.putExtra("projectselected",projectId);
                startActivity(i);
            }
        });
        //***** Navigation bar handling *****
        //Navigation bar
        bottomNav = findViewById(R.id.bottomnav);
        // The listener is set before the selection, so the selection made in code reaches its
        // default branch.
        bottomNav.setOnNavigationItemSelectedListener(navigationListener);
        bottomNav.setSelectedItemId(R.id.navigation_customerlist);
        BottomNavHelper.disableShiftMode(bottomNav);
        //-------
        //Click on list item
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //Click on listview
                Customer customerSelected = customerAdapter.getItem(position); //get customer based on position in list view item
                // The customer at the clicked adapter position supplies the id that is passed to
                // the overview along with the project id.
                selectedCustomerId = customerSelected.getCustomerId(); //get selected item id
                Intent customerOverviewIntent = new Intent(CustomerList.this, CustomerOverview.class);
                customerOverviewIntent.putExtra("selCId", selectedCustomerId);
                customerOverviewIntent.putExtra("projectselected", projectId);
                startActivity(customerOverviewIntent);
            }
        });
        System.out.println("lookout customer list size" + getCustomerCount());
    }
    /**
     * Empties the shared lists before rebuilding, so the loaders' appends do not duplicate rows.
     * The try keeps a null or unclearable list from stopping this. The navigation item is selected
     * again so it shows as current on return.
     */
    @Override
    protected void onResume() {
        super.onResume();
        try {
            customerList.clear();
            filteredCustomers.clear();
            loadedCustomers.clear();
        } catch (Exception e) {
            e.printStackTrace();
        }
        bottomNav.setOnNavigationItemSelectedListener(navigationListener);
        bottomNav.setSelectedItemId(R.id.navigation_customerlist);
        BottomNavHelper.disableShiftMode(bottomNav);
        // Fresh lists replace the old ones, so a list that failed to clear is not reused.
        customerList = new ArrayList<>();
        filteredCustomers = new ArrayList<>();
        loadedCustomers = new ArrayList<>();

        // Rebuilds from the database, so changes made on other screens appear.
        refreshAdapter();
    }
}
