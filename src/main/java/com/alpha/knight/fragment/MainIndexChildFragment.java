package com.alpha.knight.fragment;

/**
 * First tab of MainDiscoveryFragment: the news list of the category in the "type" argument, with
 * its first item shown large, as NewsFragment shows every other category.
 */
public class MainIndexChildFragment extends NewsFragment {
}
