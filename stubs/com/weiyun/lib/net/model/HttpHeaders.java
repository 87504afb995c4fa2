// Stand-in for the weiyun network library (not served by any registry): headers by name.
package com.weiyun.lib.net.model;

import java.util.LinkedHashMap;

public class HttpHeaders extends LinkedHashMap<String, String> {
}
