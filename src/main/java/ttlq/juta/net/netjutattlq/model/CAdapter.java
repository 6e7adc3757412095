package ttlq.juta.net.netjutattlq.model;

/**
 * CjActivity 的列表：只作为字段声明，没有被使用。
 */
public class CAdapter {
}
