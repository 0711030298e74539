package com.mobile.wo.database;

import java.util.List;

/**
 * Data access for Customer rows. Parameters are boxed, so callers can pass null, and getById and
 * findByCode return a single Customer.
 */
public interface CustomerDao {

    void insert(Customer customer);

    void delete(Customer customer);

    Customer getById(int customerId);

    Customer findByCode(String customerCode, Integer projectId);

    Customer getByCustomerNumber(int customerNumber);

    List<Customer> getAll();

    List<Customer> getCustomersByProjectAndStatus(Integer project, Boolean active);

    List<Customer> getCustomersByProjectAndFlag(Integer project, Boolean flag);

    List<Customer> getCustomersByProjectId(Integer project);

    List<String> getCustomerCodes();

    void deleteAll();

    List<Customer> getCustomersBySequenceRangeAndStatus(Integer startSequence, Integer endSequence, Boolean active);

    List<Customer> getCustomersBySequenceRange(Integer startSequence, Integer endSequence);
}
