// Stand-in for the Baidu search SDK's MassTransitRouteResult; the app only ever asks for driving routes.
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

public class MassTransitRouteResult extends SearchResult {
}
