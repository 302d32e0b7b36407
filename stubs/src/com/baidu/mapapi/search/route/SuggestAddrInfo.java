// Stand-in for the Baidu search SDK's SuggestAddrInfo (choices for an ambiguous route end); never filled here.
package com.baidu.mapapi.search.route;

public class SuggestAddrInfo {
}
