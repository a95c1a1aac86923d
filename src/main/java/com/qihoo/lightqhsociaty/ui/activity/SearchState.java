/*
 * The two states of the search screen: showing results, or searching.
 */
package com.qihoo.lightqhsociaty.ui.activity;

enum SearchState {
    SHOWRESULT,
    SEARCHING
}
