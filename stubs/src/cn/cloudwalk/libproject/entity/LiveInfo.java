// Stand-in for the CloudWalk face-liveness SDK (cn.cloudwalk.libproject.entity); used as a type only.
package cn.cloudwalk.libproject.entity;

public class LiveInfo {
}
