/*
 * Starts a non-web Spring Boot context that declares a tenant-routing data source configured from
 * command-line properties, then works through each tenant in turn. The static ThreadLocal is the
 * tenant source: main hands its getter to TenantContextHolder before the context starts. Setting
 * the ThreadLocal before each JDBC call decides which H2 database that call reaches. After the
 * loop, main writes an audit event through AuditFileLogger, checks a version expression for a
 * plugin dependency, and prints the last line of the audit file named by a system property.
 */
package optimus.webframework.example;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

import javax.persistence.Column;
import javax.persistence.Entity;

import optimus.webframework.core.audit.AuditEvent;
import optimus.webframework.core.audit.file.AuditFileLogger;
import optimus.webframework.core.audit.file.AuditFileSettings;
import optimus.webframework.core.jdbc.EntityBeanRowMapper;
import optimus.webframework.core.multitenant.TenantContextHolder;
import optimus.webframework.core.multitenant.datasource.TenantRoutingDataSource;
import optimus.webframework.core.multitenant.datasource.TenantRoutingDataSourceBuilder;
import optimus.webframework.core.plugin.PluginDependency;
import optimus.webframework.core.version.Expression;
import optimus.webframework.core.version.ExpressionParser;
import optimus.webframework.core.version.Version;

import org.springframework.boot.Banner;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.WebApplicationType;
import org.springframework.context.ConfigurableApplicationContext;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.core.env.Environment;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.util.StringUtils;

/**
 * A host application using the library, run from the README: two tenants on in-memory H2, a row
 * read for each, one audited change and a plugin dependency's version check.
 */
@Configuration
public class ExampleHost {

    /**
     * Holds the tenant for the current thread; main uses one thread, so setting it before each
     * query switches tenants, and it keeps the last value afterwards.
     */
    private static final ThreadLocal<String> currentTenant = new ThreadLocal<>();

    @Entity
    public static class Customer {
        /**
         * The ID and NAME column names line up with the id and name columns selected below.
         */
        @Column(name = "ID")
        private Integer id;
        @Column(name = "NAME")
        private String name;

        public Integer getId() { return id; }
        public void setId(Integer id) { this.id = id; }
        public String getName() { return name; }
        public void setName(String name) { this.name = name; }
    }

    /**
     * app.datasource configures the default connection, app.tenants.<id> each tenant, and the
     * comma-separated app.tenant-ids gives the supported set, so north and south each get their
     * own database.
     */
    @Bean
    public TenantRoutingDataSource dataSource(Environment environment) {
        return TenantRoutingDataSourceBuilder.create()
                .environment(environment)
                .defaultDataSourcePrefix("app.datasource")
                .tenantDataSourcePrefix("app.tenants")
                .supportedTenants(StringUtils.commaDelimitedListToSet(environment.getProperty("app.tenant-ids")))
                .build();
    }

    public static void main(String[] args) throws Exception {
        // Registered before the context starts, so any tenant lookup made while it runs already
        // reads currentTenant.
        TenantContextHolder.initialize(currentTenant::get);
        SpringApplication application = new SpringApplication(ExampleHost.class);
        application.setWebApplicationType(WebApplicationType.NONE);
        application.setBannerMode(Banner.Mode.OFF);
        // DB_CLOSE_DELAY=-1 keeps each in-memory H2 database alive after its last connection
        // closes, so a table created in one call is still there for the next.
        try (ConfigurableApplicationContext context = application.run(
                "--logging.config=classpath:logback-spring.xml",
                "--audit.file.name=target/example/audit.log",
                "--app.datasource.url=jdbc:h2:mem:example;DB_CLOSE_DELAY=-1",
                "--app.datasource.username=sa",
                "--app.tenant-ids=north,south",
                "--app.tenants.north.url=jdbc:h2:mem:north;DB_CLOSE_DELAY=-1",
                "--app.tenants.north.username=sa",
                "--app.tenants.south.url=jdbc:h2:mem:south;DB_CLOSE_DELAY=-1",
                "--app.tenants.south.username=sa")) {

            JdbcTemplate jdbc = new JdbcTemplate(context.getBean(TenantRoutingDataSource.class));
            for (String[] row : new String[][] {{"north", "Ann Lee"}, {"south", "Bo Berg"}}) {
                // Setting the tenant first sends the create, insert and select to that tenant's
                // database, which is why the same table name can be created twice.
                currentTenant.set(row[0]);
                jdbc.execute("create table customer (id int primary key, name varchar(100))");
                jdbc.update("insert into customer (id, name) values (?, ?)", 1, row[1]);
                Customer customer = jdbc.queryForObject("select id, name from customer where id = ?",
                        EntityBeanRowMapper.newInstance(Customer.class), 1);
                System.out.println(row[0] + ": customer " + customer.getId() + " is " + customer.getName());
            }

            AuditEvent event = new AuditEvent();
            // After the loop the ThreadLocal still holds south, so the event is tagged with that
            // tenant.
            event.setTenantId(currentTenant.get());
            event.setUserName("admin");
            event.setAction("update");
            event.setEntityType("Customer");
            event.addEntityId("id", 1);
            // Records the name change from old to new value; the row itself is never updated in
            // the database.
            event.addEntityFieldChange("name", "Bo Berg", "Bo Lind");
            new AuditFileLogger().audit(event);

            Expression required = ExpressionParser.parse(">=1.2 & <2.0");
            // An inline dependency pairing the id reports with the parsed range; 1.5 lies within
            // >=1.2 & <2.0, so true is printed.
            PluginDependency dependency = new PluginDependency() {
                public String getPluginId() { return "reports"; }
                public Expression getPluginVersion() { return required; }
            };
            System.out.println("plugin " + dependency.getPluginId() + " needs " + dependency.getPluginVersion()
                    + ": 1.5 matches " + dependency.getPluginVersion().matches(Version.valueOf("1.5")));

            // The path comes from the system property keyed by AuditFileSettings.AUDIT_FILE rather
            // than from the audit.file.name argument.
            String auditFile = System.getProperty(AuditFileSettings.AUDIT_FILE);
            List<String> lines = Files.readAllLines(Paths.get(auditFile));
            System.out.println("audit file: " + auditFile);
            // An empty audit file would make the index -1 and throw.
            System.out.println("last audit line: " + lines.get(lines.size() - 1));
        }
    }
}
