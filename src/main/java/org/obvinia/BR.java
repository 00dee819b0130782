/*
 * Gives each bindable property name a distinct int id from 0 to 24. InnerBrLookup in
 * DataBinderMapperImpl maps the same ids back to these names, so the two tables must change
 * together.
 */
package org.obvinia;

public class BR {
  /**
   * Id 0 is the one the data binding library uses for a change to every property at once, not to a
   * single named property.
   */
  public static final int _all = 0;

  public static final int activityViewState = 13;

  public static final int body = 7;

  public static final int bodySearch = 21;

  public static final int callback = 17;

  public static final int category = 23;

  public static final int categoryItemViewModel = 22;

  public static final int categoryModel = 19;

  public static final int categoryRootListViewModel = 8;

  public static final int categoryViewModel = 16;

  public static final int contentBody = 24;

  public static final int contentViewModel = 2;

  public static final int isLoading = 10;

  public static final int languageId = 5;

  public static final int post = 12;

  public static final int postItem = 6;

  public static final int query = 4;

  public static final int removecallback = 11;

  public static final int root = 15;

  public static final int rootId = 3;

  public static final int searchModel = 20;

  public static final int searchOutcome = 9;

  public static final int searchResult = 1;

  public static final int titleSearch = 14;

  public static final int viewModel = 18;
}
