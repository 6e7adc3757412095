package ttlq.juta.net.netjutattlq.model;

/**
 * 兑换记录列表（DhjlActivity）：只作为字段声明，没有被使用。
 */
public class DhjlAdapter {
}
