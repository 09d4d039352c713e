/*
 * The backend stand-in's GraphQL gateway: graphql-java executes the app's documents (its
 * assets/graphql files and the Apollo operations) on schema.graphqls over Store. Root fields are
 * resolved by the functions registered in Resolvers; other fields are read off the records (maps).
 */
package backend;

import backend.Backend.Call;
import backend.Backend.Reply;
import graphql.ExecutionInput;
import graphql.ExecutionResult;
import graphql.GraphQL;
import graphql.GraphQLContext;
import graphql.execution.CoercedVariables;
import graphql.language.ArrayValue;
import graphql.language.BooleanValue;
import graphql.language.FloatValue;
import graphql.language.IntValue;
import graphql.language.InterfaceTypeDefinition;
import graphql.language.NullValue;
import graphql.language.ObjectField;
import graphql.language.ObjectValue;
import graphql.language.ScalarTypeDefinition;
import graphql.language.StringValue;
import graphql.language.UnionTypeDefinition;
import graphql.language.Value;
import graphql.language.VariableReference;
import graphql.schema.Coercing;
import graphql.schema.DataFetcher;
import graphql.schema.GraphQLScalarType;
import graphql.schema.GraphQLSchema;
import graphql.schema.TypeResolver;
import graphql.schema.idl.RuntimeWiring;
import graphql.schema.idl.SchemaGenerator;
import graphql.schema.idl.SchemaParser;
import graphql.schema.idl.TypeDefinitionRegistry;
import graphql.schema.idl.TypeRuntimeWiring;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

@SuppressWarnings("rawtypes")
final class Graphql {
    private final Backend backend;
    private GraphQL engine;

    Graphql(Backend backend) {
        this.backend = backend;
    }

    private synchronized GraphQL engine() {
        if (engine != null) return engine;
        TypeDefinitionRegistry types = new SchemaParser().parse(new InputStreamReader(
                Graphql.class.getResourceAsStream("/schema.graphqls"), StandardCharsets.UTF_8));
        RuntimeWiring.Builder wiring = RuntimeWiring.newRuntimeWiring();
        for (ScalarTypeDefinition scalar : types.scalars().values()) {
            if (!graphql.schema.idl.ScalarInfo.isGraphqlSpecifiedScalar(scalar.getName())) wiring.scalar(passThrough(scalar.getName()));
        }
        TypeResolver byTypename = env -> env.getSchema().getObjectType(String.valueOf(((Map<?, ?>) env.getObject()).get("__typename")));
        for (InterfaceTypeDefinition type : types.getTypes(InterfaceTypeDefinition.class)) {
            wiring.type(TypeRuntimeWiring.newTypeWiring(type.getName()).typeResolver(byTypename));
        }
        for (UnionTypeDefinition type : types.getTypes(UnionTypeDefinition.class)) {
            wiring.type(TypeRuntimeWiring.newTypeWiring(type.getName()).typeResolver(byTypename));
        }
        Resolvers resolvers = new Resolvers(backend.store);
        for (Map.Entry<String, Map<String, DataFetcher>> type : resolvers.fetchers().entrySet()) {
            wiring.type(TypeRuntimeWiring.newTypeWiring(type.getKey()).dataFetchers(type.getValue()));
        }
        GraphQLSchema schema = new SchemaGenerator().makeExecutableSchema(types, wiring.build());
        engine = GraphQL.newGraphQL(schema).build();
        return engine;
    }

    @SuppressWarnings("unchecked")
    Reply handle(Call call) {
        Map<String, Object> body = call.json();
        Object query = body.get("query");
        if (query == null) {
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("data", new LinkedHashMap<>());
            answer.put("errors", List.of(Map.of("message", "No query was sent")));
            return Reply.json(answer);
        }
        Map<String, Object> variables = body.get("variables") instanceof Map ? (Map<String, Object>) body.get("variables") : Map.of();
        ExecutionInput.Builder input = ExecutionInput.newExecutionInput().query(String.valueOf(query))
                .variables(variables).graphQLContext(Map.of("user", call.user));
        if (body.get("operationName") instanceof String) input.operationName((String) body.get("operationName"));
        ExecutionResult result = engine().execute(input.build());
        Map<String, Object> answer = new LinkedHashMap<>();
        Object data = result.getData();
        answer.put("data", data == null ? new LinkedHashMap<>() : data);
        if (!result.getErrors().isEmpty()) {
            List<Map<String, Object>> errors = new ArrayList<>();
            result.getErrors().forEach(e -> errors.add(e.toSpecification()));
            answer.put("errors", errors);
        }
        return Reply.json(answer);
    }

    /** The schema's own scalars (ID-like strings, dates, JSON) pass through as they come. */
    private static GraphQLScalarType passThrough(String name) {
        return GraphQLScalarType.newScalar().name(name).coercing(new Coercing<Object, Object>() {
            @Override
            public Object serialize(Object value, GraphQLContext context, Locale locale) {
                return value;
            }

            @Override
            public Object parseValue(Object input, GraphQLContext context, Locale locale) {
                return input;
            }

            @Override
            public Object parseLiteral(Value<?> input, CoercedVariables variables, GraphQLContext context, Locale locale) {
                return literal(input, variables);
            }
        }).build();
    }

    static Object literal(Value<?> value, CoercedVariables variables) {
        if (value instanceof StringValue) return ((StringValue) value).getValue();
        if (value instanceof IntValue) return ((IntValue) value).getValue().longValue();
        if (value instanceof FloatValue) return ((FloatValue) value).getValue().doubleValue();
        if (value instanceof BooleanValue) return ((BooleanValue) value).isValue();
        if (value instanceof NullValue) return null;
        if (value instanceof VariableReference) return variables.get(((VariableReference) value).getName());
        if (value instanceof ArrayValue) {
            List<Object> list = new ArrayList<>();
            for (Value<?> item : ((ArrayValue) value).getValues()) list.add(literal(item, variables));
            return list;
        }
        if (value instanceof ObjectValue) {
            Map<String, Object> map = new LinkedHashMap<>();
            for (ObjectField field : ((ObjectValue) value).getObjectFields()) map.put(field.getName(), literal(field.getValue(), variables));
            return map;
        }
        return String.valueOf(value);
    }
}
