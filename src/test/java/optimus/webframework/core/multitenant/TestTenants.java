package optimus.webframework.core.multitenant;

import optimus.webframework.core.multitenant.datasource.TenantRoutingDataSource;
import optimus.webframework.core.multitenant.datasource.TenantRoutingDataSourceBuilder;

import org.springframework.mock.env.MockEnvironment;
import org.springframework.util.StringUtils;

/**
 * The tests' tenant context: the current tenant is held per thread. TenantContextHolder takes only
 * its first resolver, so every test goes through this one.
 */
public class TestTenants implements TenantContextResolver {

    private static final ThreadLocal<String> current = new ThreadLocal<>();

    static {
        TenantContextHolder.initialize(new TestTenants());
    }

    public static void use(String tenantId) {
        current.set(tenantId);
    }

    @Override
    public String getCurrentTenantId() {
        return current.get();
    }

    /**
     * A routing data source over in-memory H2 databases named after the default and each tenant.
     */
    public static TenantRoutingDataSource routingDataSource(String defaultName, String... tenants) {
        MockEnvironment environment = new MockEnvironment()
                .withProperty("app.datasource.url", "jdbc:h2:mem:" + defaultName + ";DB_CLOSE_DELAY=-1")
                .withProperty("app.datasource.username", "sa");
        for (String tenant : tenants) {
            environment.setProperty("app.tenants." + tenant + ".url", "jdbc:h2:mem:" + tenant + ";DB_CLOSE_DELAY=-1");
            environment.setProperty("app.tenants." + tenant + ".username", "sa");
        }
        return TenantRoutingDataSourceBuilder.create()
                .environment(environment)
                .defaultDataSourcePrefix("app.datasource")
                .tenantDataSourcePrefix("app.tenants")
                .supportedTenants(StringUtils.commaDelimitedListToSet(String.join(",", tenants)))
                .build();
    }
}
