// Stand-in for the Baidu map SDK's engine manager: only a type here.
package com.baidu.mapapi;

public class BMapManager {
}
