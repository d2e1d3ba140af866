// Stand-in for the CloudWalk face-liveness SDK (cn.cloudwalk.libproject.config); used as a type only.
package cn.cloudwalk.libproject.config;

public class CwLiveConfig {
}
