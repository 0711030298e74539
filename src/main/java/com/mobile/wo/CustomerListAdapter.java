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
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.customerlist_item, null);
        }

        TextView nameView = convertView.findViewById(R.id.displayname);
        TextView externalIdView = convertView.findViewById(R.id.c_code);
        TextView regionView = convertView.findViewById(R.id.c_region);
        ImageView savedIcon = convertView.findViewById(R.id.readingsaved);
        ImageView uploadedIcon = convertView.findViewById(R.id.readinguploaded);


        nameView.setText(items.get(position).getName());

        externalIdView.setText(items.get(position).getExternalId());

        regionView.setText(convertView.getResources().getString(R.string.label_region)+" "+items.get(position).getRegionName());
        //place a tick if this customer has a report
        boolean hasReport = items.get(position).getReadingSaved();
        //check for uploaded reading
        boolean uploaded = items.get(position).isReadingUploaded();

        // Upload only counts when there is a report. Report and uploaded shows the uploaded icon,
        // a report alone shows the saved icon, and no report hides both. INVISIBLE keeps the
        // icons' space, so the row layout does not shift.
        if (uploaded && hasReport){
            uploadedIcon.setVisibility(View.VISIBLE);
            savedIcon.setVisibility(View.INVISIBLE);
        } else if (!uploaded && hasReport){
            savedIcon.setVisibility(View.VISIBLE);
            uploadedIcon.setVisibility(View.INVISIBLE);

        } else {
            uploadedIcon.setVisibility(View.INVISIBLE);
            savedIcon.setVisibility(View.INVISIBLE);

        }

        return convertView;
    }

    class CustomerFilter extends Filter {

        @SuppressWarnings("unchecked")
        @Override
        protected FilterResults performFiltering(CharSequence constraint){

            // A match is a case-insensitive substring of the customer name or the external id.
            // toLowerCase uses the default locale. For example, "AB" becomes "ab" and matches name
            // "xab7" or external id "Slab Hill".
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
//we pick out the customer name, or the external id we want and convert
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
