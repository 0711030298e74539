package com.mobile.wo;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import com.mobile.wo.database.Customer;

import java.util.ArrayList;
import java.util.List;

/**
 * Searchable customer list. allItems keeps the full list given to the constructor and filtering
 * only replaces items, so every search runs against the full set.
 */
public class CustomerListAdapter extends BaseAdapter implements Filterable {

    Context context;
    private List<Customer> allItems;
    private List<Customer> items;
    private CustomerFilter filter;

    public CustomerListAdapter(Context context, List<Customer> items) {
        this.context = context;
        // Both fields start as the same list. items is replaced only when a filter publishes
        // results.
        this.items = items;
        allItems = items;
    }

    public Customer getItem(int position) {
        return items.get(position);
    }

    public int getCount() {
        return items.size();
    }

    @Override
    public Filter getFilter() {
        if (filter == null){
            filter = new CustomerFilter();
        }
        return filter;
    }

    public long getItemId(int position) {
        // indexOf returns the first equal element, so equal customers share an id.
        return items.indexOf(getItem(position));
    }

    @Override
    public View getView(int arg0, View arg1, ViewGroup arg2) {
        LayoutInflater inflator = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        if (arg1 == null) {
            arg1 = inflator.inflate(R.layout.customerlist_item, null);
        }

        TextView c_code = (TextView) arg1.findViewById(R.id.displayname);
        TextView c_city = (TextView) arg1.findViewById(R.id.c_code);
        TextView c_region = (TextView) arg1.findViewById(R.id.c_region);
        ImageView imsaved = (ImageView) arg1.findViewById(R.id.readingsaved);
        ImageView imuploaded = (ImageView) arg1.findViewById(R.id.readinguploaded);


        c_code.setText(items.get(arg0).getName());

        c_city.setText(items.get(arg0).getExternalId());

        c_region.setText(arg1.getResources().getString(R.string.label_region)+" "+items.get(arg0).getRegionName());
        //place a tick if this customer has a report
        boolean hasReport = items.get(arg0).getReadingSaved();
        //check for uploaded reading
        boolean uploaded = items.get(arg0).isReadingUploaded();

        // Upload only counts when there is a report. Report and uploaded shows the uploaded icon,
        // a report alone shows the saved icon, and no report hides both. INVISIBLE keeps the
        // icons' space, so the row layout does not shift.
        if (uploaded && hasReport){
            imuploaded.setVisibility(View.VISIBLE);
            imsaved.setVisibility(View.INVISIBLE);
        } else if (!uploaded && hasReport){
            imsaved.setVisibility(View.VISIBLE);
            imuploaded.setVisibility(View.INVISIBLE);

        } else {
            imuploaded.setVisibility(View.INVISIBLE);
            imsaved.setVisibility(View.INVISIBLE);

        }

        return arg1;
    }

    class CustomerFilter extends Filter {

        @SuppressWarnings("unchecked")
        @Override
        protected FilterResults performFiltering(CharSequence constraint){

            // A match is a case-insensitive substring of the customer code or the city.
            // toLowerCase uses the default locale. For example, "AB" becomes "ab" and matches code
            // "xab7" or city "Slab Hill".
            FilterResults results = new FilterResults();

            //if the constraint(text search)is what we are looking for
            if (constraint != null && constraint.length() > 0){

                //change the case of the characters in the string
                //so that we can do a case insensitive search
                constraint = constraint.toString().toLowerCase();
                //create a list to store the results that match the
                //character sequence
                List<Customer> filteredList = new ArrayList<Customer>();

                //iterate through our entire array(list) containing the
                //customer object
                for (int i = 0; i < allItems.size(); i++){
//we pick out the customer account number, or the city we want and convert
                    //it to lowercase. If either of these contains the
                    //character sequence in the constraint(text search)
                    //we add it to the filteredlist
                    if (allItems.get(i).getName().toLowerCase().contains(
                            constraint) || allItems.get(i).getExternalId().toLowerCase().contains(constraint)){
                        filteredList.add(allItems.get(i));

                    }

                }//put filtered list in the filter results
                results.count = filteredList.size();
                results.values = filteredList;
            } else {

                // A null or empty query returns allItems itself, which restores the full list.
                results.count = allItems.size();
                results.values = allItems;

            }//end of what to do if no constraint or constraint not found



            //display the results set of those that match
            return results;
        }//end of perform filtering method

        /**
         * Runs on the UI thread after performFiltering. items receives either allItems or a
         * freshly built list, and neither is changed in place.
         */
        @SuppressWarnings("unchecked")
        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {

            //the filter results values become the displayed items
            items = (ArrayList<Customer>) results.values;

            //we call notify data set changed on our outer class which is the customer list adapter
            notifyDataSetChanged();
        }


    }
}
