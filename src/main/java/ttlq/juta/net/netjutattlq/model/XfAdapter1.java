package ttlq.juta.net.netjutattlq.model;

/**
 * 学分明细列表（Fragment1_xf、Fragment2_xf）：只作为字段声明，没有被使用。
 */
public class XfAdapter1 {
}
