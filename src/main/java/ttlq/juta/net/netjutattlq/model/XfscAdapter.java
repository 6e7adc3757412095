package ttlq.juta.net.netjutattlq.model;

/**
 * 学分商城列表（XfscActivity）：只作为字段声明，没有被使用。
 */
public class XfscAdapter {
}
