// Stand-in for the host platform's generative AI configuration: the client bean, pointed at the
// setting generativeai.url.
package com.torneno.generativeai;

import com.torneno.generativeai.api.GenerativeAiClient;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.core.env.Environment;

@Configuration
public class GenerativeAiSpringConfig {
    @Bean
    public GenerativeAiClient generativeAiClient(Environment environment) {
        return new GenerativeAiClient(environment.getRequiredProperty("generativeai.url"));
    }
}
