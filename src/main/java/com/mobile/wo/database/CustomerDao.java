package com.mobile.wo.database;

import java.util.List;

/**
 * Data access for Customer rows. Parameters are boxed, so callers can pass null, and getById,
 * getByMeterId and findByCode return a single Customer.
 */
public interface CustomerDao {

    void insert(Customer customer);

    void update(Customer customer);

    Customer getByMeterId(int meterId);

    Customer findByCode(String customerCode, Integer projectId);

    Customer getById(int customerId);

    List<Customer> getAll();

    List<Customer> getCustomersByProjectAndStatus(Integer project, Boolean readingSaved);

    List<Customer> getCustomersByProjectAndFlag(Integer project, Boolean flag);

    List<Customer> getCustomersByProjectId(Integer project);

    List<String> getCustomerNames();

    void deleteAll();

    List<Customer> getCustomersByRegionAndStatus(Integer projectId, Integer regionId, Boolean readingSaved);

    List<Customer> getCustomersByRegion(Integer projectId, Integer regionId);
}
